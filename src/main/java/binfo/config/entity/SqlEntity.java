/*
 * Mutable holder for the insert and update statements generated from one record, together with the
 * source file name and a numeric index that the caller sets.
 */
package binfo.config.entity;

public class SqlEntity {
	private String m_Filename;
	private int m_Index;
	private String m_InsertSql;
	private String m_UpdateSql;

	public String getFilename() {
		return m_Filename;
	}

	public void setFilename(String p_Filename) {
		m_Filename = p_Filename;
	}

	public int getIndex() {
		return m_Index;
	}

	public void setIndex(int p_Index) {
		m_Index = p_Index;
	}

	public String getInsertSql() {
		return m_InsertSql;
	}

	public void setInsertSql(String p_InsertSql) {
		m_InsertSql = p_InsertSql;
	}

	public String getUpdateSql() {
		return m_UpdateSql;
	}

	public void setUpdateSql(String p_UpdateSql) {
		m_UpdateSql = p_UpdateSql;
	}
}
