/*
 * Tests the E-file export against an in-memory H2 database holding METER and STATION, with output
 * going to config.ftp_backpath.
 */
package lorvimex.tasklibrary.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import binfo.config.config.ConfigInfo;
import binfo.config.config.config;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import lorvimex.tasks.TaskContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EFileTasksTest {
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	@Test
	public void writesOneEFileForTheTablesOfAFileName() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after this connection closes, so the
		// task's own connection still finds the tables.
		config.db_url = "jdbc:h2:mem:efile;DB_CLOSE_DELAY=-1";
		try (Connection conn = DriverManager.getConnection(config.db_url)) {
			conn.createStatement().execute("CREATE TABLE METER(ID INT, NAME VARCHAR(64), READING DECIMAL(10,2), READ_TIME TIMESTAMP);"
					+ "INSERT INTO METER VALUES(1, 'a\tb', 12.50, TIMESTAMP '2026-01-02 03:04:05'), (2, NULL, NULL, NULL);"
					+ "CREATE TABLE STATION(ID INT, NAME VARCHAR(64)); INSERT INTO STATION VALUES(1, '北站')");
		}
		config.ftp_backpath = m_Folder.getRoot().getPath();
		TaskContext context = new TaskContext();
		new EfileOutAllTask().run(context);
		// Without a config entry in the context, the task is expected to write nothing.
		assertEquals(0, m_Folder.getRoot().list().length);

		context.put("config", new ConfigInfo());
		new EfileOutAllTask().run(context);
		File[] files = m_Folder.getRoot().listFiles();
		// Both tables go into one file named with the METER prefix, a 14-digit timestamp and .DT.
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("METER_\\d{14}\\.DT"));
		String[] content = new String(Files.readAllBytes(files[0].toPath()), "GBK").split("\n", 2);
		assertTrue(content[0].matches("<!System=tasklibrary\tVersion=1.0\tTime='\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d'!>"));
		// Expected body: a value with a tab is quoted, NULLs are empty, the timestamp uses
		// slashes, DECIMAL keeps two places, and STATION's header shows labels other than its
		// column names.
		assertEquals("<Meter>\n@\tID\tNAME\tREADING\tREAD_TIME\n#\t1\t\"a\tb\"\t12.50\t2026/01/02 03:04:05\n#\t2\t\t\t\n</Meter>\n"
				+ "<Station>\n@\t站号\t站名\n#\t1\t北站\n</Station>\n", content[1]);
	}
}
