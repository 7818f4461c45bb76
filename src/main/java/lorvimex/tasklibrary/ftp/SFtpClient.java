/*
 * Implements IFTPClient with JSch: ftpLogin opens a password session and an sftp channel on it,
 * listFiles and download use that channel, and Dispose closes the channel before the session.
 */
package lorvimex.tasklibrary.ftp;

import java.util.ArrayList;
import java.util.List;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

public class SFtpClient implements IFTPClient {
	private Session m_Session;
	private ChannelSftp m_Channel;

	@Override
	public void ftpLogin(String p_IP, int p_Port, String p_Username, String p_Password) throws JSchException {
		m_Session = new JSch().getSession(p_Username, p_IP, p_Port);
		m_Session.setPassword(p_Password);
		// With host key checking off, an unknown host key does not stop the connection.
		m_Session.setConfig("StrictHostKeyChecking", "no");
		m_Session.connect();
		m_Channel = (ChannelSftp) m_Session.openChannel("sftp");
		m_Channel.connect();
	}

	@Override
	public List<String> listFiles(String p_Dir) throws SftpException {
		List<String> names = new ArrayList<String>();
		for (ChannelSftp.LsEntry entry : m_Channel.ls(p_Dir)) {
			// Directory entries are skipped, which also drops the . and .. entries that ls lists.
			if (!entry.getAttrs().isDir()) {
				names.add(entry.getFilename());
			}
		}
		return names;
	}

	@Override
	public void download(String p_RemoteFile, String p_LocalFile) throws SftpException {
		m_Channel.get(p_RemoteFile, p_LocalFile);
	}

	@Override
	public void Dispose() {
		// The null checks let Dispose run even if ftpLogin failed early or never ran.
		if (null != m_Channel) {
			m_Channel.disconnect();
		}
		if (null != m_Session) {
			m_Session.disconnect();
		}
	}
}
