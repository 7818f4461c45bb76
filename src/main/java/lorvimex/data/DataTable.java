/*
 * Holds query results as an ordered list of rows, each a map from column name to value.
 */
package lorvimex.data;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DataTable {
	private List<DataRow> m_Rows = new ArrayList<DataRow>();

	public static boolean hasData(DataTable p_Table) {
		return null != p_Table && !p_Table.m_Rows.isEmpty();
	}

	public List<DataRow> getRows() {
		return m_Rows;
	}

	public DataRow getRow(int p_Index) {
		return m_Rows.get(p_Index);
	}

	// 一行数据，列名不区分大小写
	public static class DataRow extends TreeMap<String, Object> {
		public DataRow() {
			// Keys compare ignoring case, so get("id") and get("ID") find the same entry.
			super(String.CASE_INSENSITIVE_ORDER);
		}

		public Object getValue(String p_Column) {
			return get(p_Column);
		}
	}
}
