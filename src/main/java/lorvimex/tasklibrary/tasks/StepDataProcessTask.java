/*
 * Parses a GBK text file one character at a time into tab-separated rows, where double quotes let
 * a field hold tabs and newlines. Each row with exactly the table's column count becomes insert
 * and update statements. Each statement pair is wrapped in a SqlEntity with the file name and a
 * running row number and then passed to ProcessSql, which is empty here, so subclasses decide what
 * happens with it. Problems are logged and set "error" to "false" in the context, and parsing goes
 * on after a failed character or row.
 */
package lorvimex.tasklibrary.tasks;

import binfo.config.entity.SqlEntity;
import binfo.config.entity.TableInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lorvimex.util.LogHelper;
import lorvimex.tasklibrary.util.SqlHelper;
import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;

/*
 * 处理文件数据任务
 */
public class StepDataProcessTask extends Task {
	protected String m_File;
	protected TableInfo m_Table;

	@Override
	protected boolean canCancel() {
		return false;
	}

	public StepDataProcessTask(String p_File, TableInfo p_Table) {
		m_File = p_File;
		m_Table = p_Table;
	}

	private final byte m_split = '\t';// 分隔符
	private final byte m_newline = '\n';
	private final byte m_quote = '\"';

	@Override
	public void run(TaskContext p_Param) {
		File file = new File(m_File);
		if (!file.exists()) {
			// A missing file or missing table info stops the task before any reading, after the
			// error flag is set.
			p_Param.put("error", "false");
			LogHelper.error("StepDataProcessTask 解析的文件错误", new Exception("文件不存在:" + m_File));
			return;
		}

		if (null == m_Table) {
			p_Param.put("error", "false");
			LogHelper.error("StepDataProcessTask 解析的文件错误",
					new Exception("表信不存在：" + m_File));
			return;
		}

		BufferedReader read = null;
		try {
			// The row counter is reset so that each run numbers its rows from 1.
			m_index = 0;
			read = new BufferedReader(new InputStreamReader(
					new FileInputStream(m_File), "GBK"));
			char[] ch = new char[1];
			StringBuilder column = new StringBuilder();
			List<String> row = new ArrayList<String>();
			System.out.println("start:" + m_File);
			boolean inQuote = false;

			while ((read.read(ch)) > 0) {

				try {

					if (ch[0] == m_split && !inQuote) {// 读取引号外的分隔符
						buildSql(row, column, p_Param);
					} else {
						// 引号切换是否处于字符串内
						if (ch[0] == m_quote) {
							// Quotes toggle the quoted state and are kept in the field text, so a
							// quoted field is stored together with its quote marks.
							inQuote = !inQuote;
						}
						// 读取换行符
						if (!inQuote && m_newline == ch[0]) {
							// At a line break the pending field is the last one, so the row must
							// hold one fewer stored field than there are columns. For example,
							// with 3 columns and two tabs seen, the row holds 2 fields and
							// buildSql adds the third; any other count drops the row.
							if (row.size() + 1 == m_Table.getColumns().size()) {
								buildSql(row, column,p_Param);
							}
							row.clear();// 列数不符的行丢弃
							column.setLength(0);
						} else if (inQuote || ch[0] != '\r') {
							column.append(Character.toString(ch[0]));
						}
					}
				} catch (Exception e) {
					LogHelper.error("生成sql出错:" , e);
					p_Param.put("error", "false");
				}
			}
			// Handles a final line with no trailing newline, under the same column count rule.
			if (row.size() + column.length() > 0 && row.size() + 1 == m_Table.getColumns().size()) {// 末行无换行符
				buildSql(row, column, p_Param);
			}

			LogHelper.info("end: 共" + m_index + "条 文件：" + m_File);
		} catch (Exception e) {
			LogHelper.error("文件读取出错:" + m_File, e);
			p_Param.put("error", "false");
		} finally {
			try {
				if (null != read) {
					read.close();
				}
			} catch (Exception e) {
			}
		}
	}

	protected void ProcessSql(SqlEntity p_Sql) {

	}

	/**
	 * Counts rows that reach the full column count, including rows whose SQL failed; it serves as
	 * the SqlEntity index and appears in the final log.
	 */
	private int m_index = 0;

	/**
	 * Moves the current field into the row, storing an empty field as "", and clears the field
	 * buffer. Once the row reaches the column count, it numbers the row, builds both statements
	 * and clears the row, even when conversion fails. A shorter row stays pending for the next
	 * field.
	 */
	private void buildSql(List<String> row, StringBuilder column,TaskContext p_Param) {
		if (column.length() > 0) {
			row.add(column.toString());
		} else {
			row.add("");
		}
		column.delete(0, column.length());

		if (row.size() == m_Table.getColumns().size()) {
			m_index++;
			String[] datas = row.toArray(new String[row.size()]);
			try {
				String sql = SqlHelper.buildInsert(datas, m_Table);
				String upsql = SqlHelper.buildUpdate(datas, m_Table);
				SqlEntity sqlen = new SqlEntity();
				sqlen.setFilename(m_File);
				sqlen.setIndex(m_index);
				sqlen.setInsertSql(sql);
				sqlen.setUpdateSql(upsql);
				this.ProcessSql(sqlen);
			} catch (Exception e) {
				LogHelper.error("sql 转换出错；文件：" + m_Table.getFileName() + ";" + "第"
						+ m_index + "条，数据：" + row.toString(), e);
				p_Param.put("error", "false");
			}
			row.clear();
		}
	}
}
