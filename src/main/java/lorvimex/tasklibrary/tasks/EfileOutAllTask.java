/*
 * Exports every configured table, grouping tables that share a file name and writing each group
 * through one EFileOutOneTask. Nothing is exported unless the task context holds a ConfigInfo
 * under "config", though that value is not used any further. Output files go under the configured
 * backup path with a timestamp and a .DT suffix.
 */
package lorvimex.tasklibrary.tasks;

import binfo.config.config.ConfigInfo;
import binfo.config.config.config;
import binfo.config.entity.TableInfo;
import binfo.config.tables.TableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;
import lorvimex.util.DateUtil;

/**
 * 所有文件导出执行任务
 */
public class EfileOutAllTask extends Task {

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	public void run(TaskContext taskContext) {
		ConfigInfo configInfo = null;
		if (null != taskContext.get("config") && taskContext.get("config") instanceof ConfigInfo) {
			configInfo = (ConfigInfo) taskContext.get("config");
		}
		if (null == configInfo) {
			return;
		}
		String outpath = config.ftp_backpath;

		Map<String, List<TableInfo>> filetable = getFileTables();
		for (Map.Entry<String, List<TableInfo>> item : filetable
				.entrySet()) {
			String file = outpath + "/" + item.getKey();
			file = createFileName(file);
			new EFileOutOneTask(file, item.getValue()).run(taskContext);
		}

	}

	private String createFileName(String filename) {

		// For example, base path out/A becomes out/A_ followed by the current yyyyMMddHHmmss time
		// and .DT; each group takes its own timestamp.
		return filename + "_" + DateUtil.formatCustemtime(DateUtil.getCurrentDate(), "yyyyMMddHHmmss")+".DT";
	}

	private Map<String, List<TableInfo>> getFileTables() {
		// A HashMap gives no fixed order of files, while each list keeps the order in which
		// TableFactory's values are returned.
		Map<String, List<TableInfo>> filetables = new HashMap<String, List<TableInfo>>();
		List<TableInfo> tables = new ArrayList<TableInfo>();
		tables.addAll(TableFactory.getTables().values());
		for (int i = 0; i < tables.size(); i++) {
			String name = tables.get(i).getFileName();
			if (!filetables.containsKey(name)) {
				filetables.put(name, new ArrayList<TableInfo>());
			}
			filetables.get(name).add(tables.get(i));
		}
		return filetables;
	}

	private void OutAllFile() {
	}

}
