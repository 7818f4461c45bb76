/*
 * Downloads files from a remote server into a local folder. It logs in through a client that
 * FTPFactory picks from the FTP type and port, then hands the client to the inherited downloadFile
 * and disposes of it. Connection settings come from the constructors into fields inherited from
 * AbstractFTPDownLoadTask, and the inherited run is called first.
 */
package lorvimex.tasklibrary.tasks;

import lorvimex.tasklibrary.ftp.FTPFactory;
import lorvimex.tasklibrary.ftp.IFTPClient;
import lorvimex.tasks.TaskContext;
import lorvimex.util.LogHelper;
import lorvimex.util.StringUtil;

/*
 * 使用ftp 协议从远端服务器下载定义目录下的文件
 */
public class SFtpDownloadTask extends AbstractFTPDownLoadTask {

	public SFtpDownloadTask() {

	}

	public SFtpDownloadTask(String p_FtpIP, int p_Port, String p_Username, String p_Password, String p_FtpPath,
			String p_LocalPath) {
		this.m_FtpIP = p_FtpIP;
		this.m_Port = p_Port;
		this.m_FtpPath = p_FtpPath;
		this.m_LocalPath = p_LocalPath;
		m_Username = p_Username;
		m_Password = p_Password;
		// This constructor always leaves the FTP type null, while the other passes a type through.
		m_FtpType = null;
	}

	public SFtpDownloadTask(String p_FtpType, String p_FtpIP, int p_Port, String p_Username, String p_Password,
			String p_FtpPath, String p_LocalPath) {
		this.m_FtpIP = p_FtpIP;
		this.m_Port = p_Port;
		this.m_FtpPath = p_FtpPath;
		this.m_LocalPath = p_LocalPath;
		m_Username = p_Username;
		m_Password = p_Password;
		m_FtpType = p_FtpType;
	}

	@Override
	protected boolean canCancel() {
		return false;
	}

	@Override
	public void run(TaskContext p_Param) {
		super.run(p_Param);
		// A missing host, local path, user name or password ends the task without a message; the
		// port and remote path are not checked.
		if (StringUtil.isNullOrEmpty(m_FtpIP) || StringUtil.isNullOrEmpty(m_LocalPath)
				|| StringUtil.isNullOrEmpty(m_Username) || StringUtil.isNullOrEmpty(m_Password))
			return;
		try {
			IFTPClient ftpClient = FTPFactory.createClientByPort(m_FtpType,m_Port);

			ftpClient.ftpLogin(m_FtpIP, m_Port, m_Username, m_Password);

			if (ftpClient != null) {
				downloadFile(ftpClient);
				ftpClient.Dispose();
			}
		} catch (Exception e) {
			LogHelper.error("", "下载文件出错", "FileToDBService.FtpDownloadTask", e);
		}
	}

	/**
	 * Runs a single download with a fresh TaskContext, using a fixed account and remote path.
	 */
	public static void main(String args[]) {
		// 系统属性 ftp.ip、ftp.port、ftp.localpath 优先
		SFtpDownloadTask task = new SFtpDownloadTask(null, System.getProperty("ftp.ip", "203.0.113.10"),
				Integer.getInteger("ftp.port", 21), "ftpuser", "<PASSWORD>", "/d5000/dmail/syssend",
				System.getProperty("ftp.localpath", "C:\\Works\\DQ\\javademos\\tgtools.tasklibrary\\file\\"));
		task.run(new TaskContext());
	}
}
