/*
 * Adapts the commons-net FTPClient to IFTPClient: ftpLogin must run first, listFiles and download
 * then reuse that connection, and Dispose ends it.
 */
package lorvimex.tasklibrary.ftp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/*
 * ftp 客户端，被动模式，二进制传输
 */
public class FtpClient implements IFTPClient {
	private FTPClient m_Client = new FTPClient();

	@Override
	public void ftpLogin(String p_IP, int p_Port, String p_Username, String p_Password) throws IOException {
		m_Client.connect(p_IP, p_Port);
		// A rejected login disconnects before throwing, so no connection is left open.
		if (!m_Client.login(p_Username, p_Password)) {
			Dispose();
			throw new IOException("ftp 登录失败:" + p_Username + "@" + p_IP + ":" + p_Port);
		}
		m_Client.enterLocalPassiveMode();
		// Binary type keeps bytes such as CR LF unchanged on download.
		m_Client.setFileType(FTP.BINARY_FILE_TYPE);
	}

	@Override
	public List<String> listFiles(String p_Dir) throws IOException {
		List<String> names = new ArrayList<String>();
		for (FTPFile file : m_Client.listFiles(p_Dir)) {
			// Directories and links are not returned, only plain file entries.
			if (file.isFile()) {
				names.add(file.getName());
			}
		}
		return names;
	}

	@Override
	public void download(String p_RemoteFile, String p_LocalFile) throws IOException {
		try (OutputStream out = new FileOutputStream(p_LocalFile)) {
			// retrieveFile signals failure by returning false, so it becomes an IOException; the
			// local file already exists by then.
			if (!m_Client.retrieveFile(p_RemoteFile, out)) {
				throw new IOException("ftp 下载失败:" + p_RemoteFile);
			}
		}
	}

	@Override
	public void Dispose() {
		try {
			m_Client.disconnect();
		} catch (IOException e) {
		}
	}
}
