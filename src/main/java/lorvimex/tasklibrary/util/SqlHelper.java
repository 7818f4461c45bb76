/*
 * Builds INSERT and UPDATE text for one record by pairing each value with the column at the same
 * index in the table definition; more values than columns throws IndexOutOfBoundsException, and
 * fewer values leave the later columns out.
 */
package lorvimex.tasklibrary.util;

import binfo.config.entity.ColumnInfo;
import binfo.config.entity.TableInfo;

import lorvimex.exceptions.APPErrorException;

/*
 * 由一行数据生成 sql 文本，值写成带引号的字面量
 */
public class SqlHelper {
	public static String buildInsert(String[] p_Values, TableInfo p_Table) {
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < p_Values.length; i++) {
			String sep = i > 0 ? "," : "";
			names.append(sep).append(p_Table.getColumns().get(i).getName());
			values.append(sep).append(toValue(p_Values[i]));
		}
		return "INSERT INTO " + p_Table.getName() + "(" + names + ") VALUES(" + values + ")";
	}

	public static String buildUpdate(String[] p_Values, TableInfo p_Table) throws APPErrorException {
		StringBuilder sets = new StringBuilder();
		StringBuilder keys = new StringBuilder();
		for (int i = 0; i < p_Values.length; i++) {
			ColumnInfo column = p_Table.getColumns().get(i);
			// Key columns go to WHERE joined by AND, the others to SET joined by commas: columns
			// ID (key) and NAME with values 1 and x give UPDATE T SET NAME='x' WHERE ID='1'.
			StringBuilder sb = column.isKey() ? keys : sets;
			if (sb.length() > 0) {
				sb.append(column.isKey() ? " AND " : ",");
			}
			sb.append(column.getName()).append("=").append(toValue(p_Values[i]));
		}
		if (keys.length() == 0) {
			throw new APPErrorException("表没有主键列:" + p_Table.getName());
		}
		return "UPDATE " + p_Table.getName() + " SET " + sets + " WHERE " + keys;
	}

	// 去掉外层双引号，单引号加倍，空值为 NULL
	private static String toValue(String p_Value) {
		String value = p_Value;
		// "a" becomes 'a' and "" becomes NULL; a lone " has length one, so it is kept and becomes
		// '"'.
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return value.isEmpty() ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
}
