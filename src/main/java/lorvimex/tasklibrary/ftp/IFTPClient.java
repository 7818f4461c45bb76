package lorvimex.tasklibrary.ftp;

import java.util.List;

/**
 * Common contract for FTP and SFTP clients: log in, then list or download, then call Dispose to
 * release the connection.
 */
public interface IFTPClient {
	// 登录失败时抛出
	void ftpLogin(String p_IP, int p_Port, String p_Username, String p_Password) throws Exception;

	// 目录下的文件名，不含子目录
	List<String> listFiles(String p_Dir) throws Exception;

	void download(String p_RemoteFile, String p_LocalFile) throws Exception;

	void Dispose();
}
