/*
 * Writes one output file covering several tables. The file holds an optional system header read
 * from a template, then each table's tagged block built by EFileDataTask into one shared
 * StringBuilder, and the whole text is saved in a single write. The first table in the list
 * decides whether the header is written, and its split string and charset apply to all tables. An
 * empty table list writes nothing and leaves any existing file untouched.
 */
package lorvimex.tasklibrary.tasks;

import binfo.config.config.config;
import binfo.config.entity.TableInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;
import lorvimex.util.DateUtil;
import lorvimex.util.FileUtil;
import lorvimex.util.LogHelper;
import lorvimex.util.StringUtil;

public class EFileOutOneTask extends Task {
	private List<TableInfo> m_Tables;
	private String m_File;

	public EFileOutOneTask(String p_File, List<TableInfo> p_Tables) {
		m_Tables = p_Tables;
		m_File = p_File;

	}

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	public void run(TaskContext taskContext) {
		buildContent(taskContext);

	}

	private void buildContent(TaskContext taskContext) {
		if (m_Tables.size() > 0) {
			StringBuilder sb = new StringBuilder();
			boolean isoutsystem = !StringUtil.isNullOrEmpty(m_Tables.get(0).getSystem());
			String charset = m_Tables.get(0).getCharset();
			String split = m_Tables.get(0).getSplit();
			if (isoutsystem) {
				writeSystem(sb, split);
			}

			for (int i = 0; i < m_Tables.size(); i++) {
				// Tasks run one after another on the same builder, so blocks appear in list order
				// after the header.
				new EFileDataTask(m_Tables.get(i), sb).run(taskContext);
			}

			saveFile(sb, charset);
		}
	}

	private void saveFile(StringBuilder p_Builder, String p_charset) {
		File file = new File(m_File);
		// Any old file is removed, and missing parent folders are created so the output stream can
		// open.
		if (file.exists()) {
			file.delete();
		}
		if (!new File(file.getParent()).exists()) {
			new File(file.getParent()).mkdirs();
		}
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(file), p_charset);
			osw.write(p_Builder.toString());
		} catch (IOException e) {
			LogHelper.error("E文件保存出错:" + m_File, e);
		} finally {
			if (null != osw) {
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void writeSystem(StringBuilder p_Builder, String p_Split) {
		// Reads system.txt from the config path as UTF-8, fills ${split} with the table split and
		// ${currenttime} with the current time in yyyy-MM-dd'T'HH:mm:ss form.
		String systemfile = config.config_path + "/system.txt";
		String system = FileUtil.readFile(systemfile, "UTF-8");
		system = StringUtil.replace(system, "${split}", p_Split);
		system = StringUtil.replace(system, "${currenttime}",
				DateUtil.formatCustemtime(DateUtil.getCurrentDate(), "yyyy-MM-dd'T'HH:mm:ss"));
		p_Builder.append(system);
	}
}
