/*
 * Appends one table's query result to a caller-owned StringBuilder as a tagged block: an opening
 * tag line, an @ header line of column names, one # line per row, and a closing tag line. Rows
 * come from the table's output SQL, and with no SQL an empty DataTable is used instead. Values are
 * joined with the table's split string and rendered according to each column's data type. The
 * caller may pass the same builder to several tasks in turn, so blocks accumulate in one text.
 */
package lorvimex.tasklibrary.tasks;

import binfo.config.entity.ColumnInfo;
import binfo.config.entity.TableInfo;

import java.util.Date;

import lorvimex.data.DataTable;
import lorvimex.data.DbNull;
import lorvimex.exceptions.APPErrorException;
import lorvimex.tasklibrary.util.DBHelper;
import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;
import lorvimex.util.DateUtil;
import lorvimex.util.StringUtil;

public class EFileDataTask extends Task {
	private TableInfo m_Table;
	private StringBuilder m_Builder;

	public EFileDataTask(TableInfo p_Table, StringBuilder p_Builder) {
		m_Table = p_Table;
		m_Builder = p_Builder;
	}

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	public void run(TaskContext taskContext) {
		try {
			DataTable data = getData();
			StringBuilder sb = m_Builder;

			sb.append("<" + m_Table.getTagName() + ">");
			sb.append("\n");

			getColumnNames(sb);
			sb.append("\n");

			getEFileData(sb, getData());
			sb.append("\n");

			sb.append("</" + m_Table.getTagName() + ">");
			sb.append("\n");
			// The whole builder is printed here, including text the caller appended before this
			// block.
			System.out.println(sb.toString());
		} catch (APPErrorException e) {
			// A query failure is printed and swallowed, so the caller gets no signal from this
			// task.
			e.printStackTrace();
		}

	}

	private void getEFileData(StringBuilder p_sb, DataTable p_Table) {
		if (!DataTable.hasData(p_Table)) {
			return;
		}
		int count = p_Table.getRows().size();
		for (int i = 0; i < count; i++) {
			// Each row starts with #, and every value, including the first, is preceded by the
			// split string, so split "\t" and values 1 and a give "#\t1\ta".
			p_sb.append("#");
			for (int j = 0; j < m_Table.getColumns().size(); j++) {
				ColumnInfo info = m_Table.getColumns().get(j);
				p_sb.append(m_Table.getSplit()
						+ getValue(p_Table.getRow(i).getValue(info.getName()), info));
			}
			// No newline follows the last row, because run appends one after the rows.
			if (i < (count - 1)) {
				p_sb.append("\n");
			}
		}

	}

	/**
	 * Chooses the rendering by data type prefix. DbNull uses its own toString, text types are
	 * quoted when they contain the split or a line break, and numeric types print as they are.
	 * Timestamp and date values are formatted as yyyy/MM/dd HH:mm:ss, and any other type gives an
	 * empty string.
	 */
	private String getValue(Object p_Value, ColumnInfo p_Column) {
		if (p_Value instanceof DbNull) {
			return p_Value.toString();
		} else if (p_Column.getDataType().startsWith("VARCHAR")
				|| p_Column.getDataType().startsWith("VARCHAR2")
				|| p_Column.getDataType().startsWith("CHAR")) {
			String value = p_Value.toString();
			if (value.indexOf(m_Table.getSplit()) >= 0 || value.indexOf("\n") >= 0
					|| value.indexOf("\r\n") >= 0) {
				// For example, with split "," the value a,b is written as "a,b".
				value = "\"" + value + "\"";
			}
			return value;
		} else if (p_Column.getDataType().startsWith("INT")
				|| p_Column.getDataType().startsWith("NUMBER")
				|| p_Column.getDataType().startsWith("DEC")) {
			return p_Value.toString();
		} else if (p_Column.getDataType().startsWith("TIMESTAMP")
				|| p_Column.getDataType().startsWith("DATE")) {
			return DateUtil.formatCustemtime((Date) p_Value, "yyyy/MM/dd HH:mm:ss");
		}

		return "";
	}

	private void getColumnNames(StringBuilder p_sb) {
		String split = m_Table.getSplit();
		p_sb.append("@");
		for (int i = 0; i < m_Table.getColumns().size(); i++) {
			String name = "";
			// When the table's data column setting is "Alisa", headers use each column's getAlisa
			// value and otherwise the column name. Empty names are skipped, so the header can hold
			// fewer entries than each row holds values.
			if ("Alisa".equals(m_Table.getDataColumn())) {
				name = m_Table.getColumns().get(i).getAlisa();
			} else {
				name = m_Table.getColumns().get(i).getName();
			}
			if (!StringUtil.isNullOrEmpty(name)) {
				p_sb.append(split + name);
			}
		}

	}

	private DataTable getData() throws APPErrorException {

		// With no output SQL, a new empty DataTable is returned and no query runs.
		if (!StringUtil.isNullOrEmpty(m_Table.getOutSql())) {
			return DBHelper.query(m_Table.getOutSql());
		}
		return new DataTable();
	}

}
