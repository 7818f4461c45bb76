/*
 * Base for download tasks: run fills each connection field that is still unset from context keys
 * such as ftpip and localpath, so values set earlier, for example by a subclass constructor, take
 * precedence over the context. Subclasses then pass a logged-in client to downloadFile.
 */
package lorvimex.tasklibrary.tasks;

import java.io.File;

import lorvimex.tasklibrary.ftp.IFTPClient;
import lorvimex.tasks.Task;
import lorvimex.tasks.TaskContext;
import lorvimex.util.StringUtil;

/*
 * 下载任务基类：连接参数未设置时从上下文读取
 */
public abstract class AbstractFTPDownLoadTask extends Task {
	protected String m_FtpType;
	protected String m_FtpIP;
	protected int m_Port;
	protected String m_Username;
	protected String m_Password;
	protected String m_FtpPath;
	protected String m_LocalPath;

	@Override
	public void run(TaskContext p_Param) {
		m_FtpType = fromContext(m_FtpType, p_Param, "ftptype");
		m_FtpIP = fromContext(m_FtpIP, p_Param, "ftpip");
		// Port 0 means unset; the context value's string form must be a decimal number, or
		// parseInt throws NumberFormatException.
		if (0 == m_Port && null != p_Param.get("port")) {
			m_Port = Integer.parseInt(p_Param.get("port").toString());
		}
		m_Username = fromContext(m_Username, p_Param, "username");
		m_Password = fromContext(m_Password, p_Param, "password");
		m_FtpPath = fromContext(m_FtpPath, p_Param, "ftppath");
		m_LocalPath = fromContext(m_LocalPath, p_Param, "localpath");
	}

	private String fromContext(String p_Value, TaskContext p_Param, String p_Key) {
		// An empty string counts as unset, like null.
		if (StringUtil.isNullOrEmpty(p_Value) && null != p_Param.get(p_Key)) {
			return p_Param.get(p_Key).toString();
		}
		return p_Value;
	}

	// 远端目录下的每个文件以原名保存到本地目录
	protected void downloadFile(IFTPClient p_Client) throws Exception {
		new File(m_LocalPath).mkdirs();
		for (String name : p_Client.listFiles(m_FtpPath)) {
			// The remote path joins with a slash, so ftppath /remote and name a.txt give
			// /remote/a.txt.
			p_Client.download(m_FtpPath + "/" + name, new File(m_LocalPath, name).getPath());
		}
	}
}
