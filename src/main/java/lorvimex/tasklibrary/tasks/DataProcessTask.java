/*
 * Reads a GBK-encoded, tab-separated text file line by line and builds an insert statement through
 * SqlHelper for each line whose field count equals the table's column count, printing it to
 * standard output. Lines with any other field count are skipped without a message, and a failure
 * on one line is logged before reading moves on to the next line.
 */
package lorvimex.tasklibrary.tasks;

import binfo.config.entity.TableInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import lorvimex.util.LogHelper;
import lorvimex.tasklibrary.util.SqlHelper;
import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;

/*
 * 处理文件数据任务
 */
public class DataProcessTask extends Task {
	private String m_File;
	private TableInfo m_Table;

	public DataProcessTask(String p_File, TableInfo p_Table) {
		m_File = p_File;
		m_Table = p_Table;
	}

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	public void run(TaskContext p_Param) {
		File file = new File(m_File);
		// A missing file is only logged here, and the FileInputStream opened below then throws,
		// which the outer catch reports.
		if (!file.exists()) {
			LogHelper.info("文件不存在:" + m_File);
		}
		BufferedReader read = null;
		try {
			read = new BufferedReader(new InputStreamReader(new FileInputStream(m_File), "GBK"));
			String content = null;
			String[] values = null;
			System.out.println("start:" + m_File);
			while (((content = read.readLine()) != null)) {
				try {
					// The limit of -1 keeps trailing empty fields, so "a\tb\t" gives three values
					// rather than two, and those empty columns still count toward the match below.
					values = content.split("\t", -1);
					if (values.length == m_Table.getColumns().size()) {
						String insertsql = SqlHelper.buildInsert(values, m_Table);
						System.out.println(insertsql);
					}
				} catch (Exception e) {
					LogHelper.error("生成sql出错:" + content, e);
				}
			}
			System.out.println("end:" + m_File);
		} catch (Exception e) {
			LogHelper.error("文件读取出错:" + m_File, e);
		} finally {
			try {
				if (null != read) {
					read.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
