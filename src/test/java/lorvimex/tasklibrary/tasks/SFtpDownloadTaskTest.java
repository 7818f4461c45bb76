/*
 * Runs the download task against an FTP server and an SFTP server started once on loopback with
 * system-chosen ports. Both serve the same temporary folder holding a text file and a binary file
 * and accept only user u with password p. Each test compares the downloaded copies byte for byte
 * in its own local folder.
 */
package lorvimex.tasklibrary.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import lorvimex.tasks.TaskContext;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SFtpDownloadTaskTest {
	@ClassRule
	public static TemporaryFolder s_Remote = new TemporaryFolder();
	@Rule
	public TemporaryFolder m_Local = new TemporaryFolder();

	/**
	 * Mixed control and high bytes with a CR LF pair, which a text-mode transfer would alter.
	 */
	private static final byte[] BINARY = { 0, 1, (byte) 0xff, '\r', '\n', 2 };
	private static FtpServer s_Ftp;
	private static Listener s_FtpListener;
	private static SshServer s_Sftp;

	// 两个服务器共用远端目录 /remote
	@BeforeClass
	public static void startServers() throws Exception {
		// The FTP home and the SFTP root are both the parent of this folder, so each server shows
		// the files under /remote.
		File remote = s_Remote.newFolder("remote");
		Files.write(new File(remote, "a.txt").toPath(), "a\n".getBytes());
		Files.write(new File(remote, "b.bin").toPath(), BINARY);

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 asks for any free port; tests read the real one from s_FtpListener or s_Sftp.
		listener.setPort(0);
		s_FtpListener = listener.createListener();
		factory.addListener("default", s_FtpListener);
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(s_Remote.getRoot().getPath());
		factory.getUserManager().save(user);
		s_Ftp = factory.createServer();
		s_Ftp.start();

		s_Sftp = SshServer.setUpDefaultServer();
		s_Sftp.setHost("127.0.0.1");
		s_Sftp.setPort(0);
		s_Sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Accepts the same single user as the FTP server.
		s_Sftp.setPasswordAuthenticator((name, password, session) -> "u".equals(name) && "p".equals(password));
		s_Sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		s_Sftp.setFileSystemFactory(new VirtualFileSystemFactory(s_Remote.getRoot().toPath()));
		s_Sftp.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		s_Ftp.stop();
		s_Sftp.stop();
	}

	private void assertDownloaded() throws Exception {
		assertEquals("a\n", new String(Files.readAllBytes(new File(m_Local.getRoot(), "a.txt").toPath())));
		assertArrayEquals(BINARY, Files.readAllBytes(new File(m_Local.getRoot(), "b.bin").toPath()));
	}

	@Test
	public void downloadsByFtpChosenByPort() throws Exception {
		// As the test name says, the client type comes from the port; an ephemeral port is not 22,
		// so FTPFactory gives FTP when no type is set.
		new SFtpDownloadTask("127.0.0.1", s_FtpListener.getPort(), "u", "p", "/remote", m_Local.getRoot().getPath()).run(new TaskContext());
		assertDownloaded();
	}

	@Test
	public void downloadsBySftpWithSettingsFromContext() throws Exception {
		TaskContext context = new TaskContext();
		// All settings, the port included, are given as text under the context keys that
		// AbstractFTPDownLoadTask.run reads.
		String[] settings = { "ftptype", "sftp", "ftpip", "127.0.0.1", "port", "" + s_Sftp.getPort(), "username", "u",
				"password", "p", "ftppath", "/remote", "localpath", m_Local.getRoot().getPath() };
		for (int i = 0; i < settings.length; i += 2) {
			context.put(settings[i], settings[i + 1]);
		}
		new SFtpDownloadTask().run(context);
		assertDownloaded();
	}

	@Test
	public void wrongPasswordDownloadsNothing() throws Exception {
		// The login fails, and run is expected to return normally with nothing written locally.
		new SFtpDownloadTask("127.0.0.1", s_FtpListener.getPort(), "u", "x", "/remote", m_Local.getRoot().getPath()).run(new TaskContext());
		assertEquals(0, m_Local.getRoot().list().length);
	}
}
