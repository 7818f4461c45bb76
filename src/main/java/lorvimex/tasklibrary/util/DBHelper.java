/*
 * Runs one query on a new connection built from config.db_url, db_user and db_password, copies
 * every row into a DataTable, and closes the result set, statement and connection on return.
 */
package lorvimex.tasklibrary.util;

import binfo.config.config.config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import lorvimex.data.DataTable;
import lorvimex.data.DbNull;
import lorvimex.exceptions.APPErrorException;

/*
 * 按 config.db_* 连接数据库执行查询
 */
public class DBHelper {
	public static DataTable query(String p_Sql) throws APPErrorException {
		try (Connection conn = DriverManager.getConnection(config.db_url, config.db_user, config.db_password);
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(p_Sql)) {
			DataTable table = new DataTable();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				DataTable.DataRow row = new DataTable.DataRow();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					Object value = rs.getObject(i);
					// Keys are column labels, so SQL aliases are used; a SQL NULL is stored as
					// DbNull.VALUE so the key is still present.
					row.put(meta.getColumnLabel(i), null == value ? DbNull.VALUE : value);
				}
				table.getRows().add(row);
			}
			return table;
		} catch (SQLException e) {
			// Any SQLException, including a failed connection, is rethrown with the SQL text in
			// the message.
			throw new APPErrorException("查询出错:" + p_Sql, e);
		}
	}
}
