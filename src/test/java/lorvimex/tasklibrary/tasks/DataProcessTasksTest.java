/*
 * Tests the record-to-SQL tasks on GBK files in a temporary folder, using the METER and STATION
 * definitions that TableFactory loads. The step tests collect each SqlEntity through an overridden
 * ProcessSql, and the first test captures what the printing task writes to standard output.
 */
package lorvimex.tasklibrary.tasks;

import static org.junit.Assert.assertEquals;

import binfo.config.entity.SqlEntity;
import binfo.config.tables.TableFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lorvimex.tasks.TaskContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataProcessTasksTest {
	/**
	 * Shared INSERT prefix; METER's columns must be defined in this order.
	 */
	private static final String INSERT = "INSERT INTO METER(ID,NAME,READING,READ_TIME) VALUES(";
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	private String gbkFile(String p_Content) throws Exception {
		File file = m_Folder.newFile();
		Files.write(file.toPath(), p_Content.getBytes("GBK"));
		return file.getPath();
	}

	/**
	 * The context is passed in so a test can read the error key afterwards.
	 */
	private List<SqlEntity> step(String p_File, String p_Table, TaskContext p_Context) {
		List<SqlEntity> sqls = new ArrayList<SqlEntity>();
		new StepDataProcessTask(p_File, TableFactory.getTables().get(p_Table)) {
			@Override
			protected void ProcessSql(SqlEntity p_Sql) {
				sqls.add(p_Sql);
			}
		}.run(p_Context);
		return sqls;
	}

	@Test
	public void printsInsertForLinesMatchingTheColumns() throws Exception {
		// Lines with four fields, four fields with the last one empty, and three fields: only the
		// first two are expected to print, the empty field as NULL.
		String file = gbkFile("1\t表一\t12.5\t2026-01-01 10:00:00\n2\tb\t3\t\n3\tc\t4\n");
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output goes to a UTF-8 buffer so the Chinese text compares exactly.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		new DataProcessTask(file, TableFactory.getTables().get("METER")).run(new TaskContext());
		System.setOut(out);
		assertEquals("start:" + file + "\n" + INSERT + "'1','表一','12.5','2026-01-01 10:00:00')\n" + INSERT
				+ "'2','b','3',NULL)\nend:" + file + "\n", buffer.toString("UTF-8"));
	}

	@Test
	public void stepParsesQuotedFieldsIntoInsertAndUpdate() throws Exception {
		// The quoted second field holds a tab and a newline, records end in CRLF or nothing, and
		// the two-field record is expected to be skipped.
		String file = gbkFile("1\t\"a\tb\nc\"\t12.5\t2026-01-01 10:00:00\r\n9\tz\n2\tO'Brien\t\t2026-01-02 00:00:00");
		List<SqlEntity> sqls = step(file, "METER", new TaskContext());
		assertEquals(2, sqls.size());
		assertEquals(file, sqls.get(0).getFilename());
		assertEquals(1, sqls.get(0).getIndex());
		assertEquals(INSERT + "'1','a\tb\nc','12.5','2026-01-01 10:00:00')", sqls.get(0).getInsertSql());
		assertEquals("UPDATE METER SET NAME='a\tb\nc',READING='12.5',READ_TIME='2026-01-01 10:00:00' WHERE ID='1'",
				sqls.get(0).getUpdateSql());
		// Index 2 here means the skipped record does not count.
		assertEquals(2, sqls.get(1).getIndex());
		// The apostrophe is doubled and the empty READING becomes NULL.
		assertEquals(INSERT + "'2','O''Brien',NULL,'2026-01-02 00:00:00')", sqls.get(1).getInsertSql());
	}

	@Test
	public void stepReportsMissingFileAndTableWithoutKey() throws Exception {
		TaskContext context = new TaskContext();
		assertEquals(0, step(m_Folder.getRoot() + "/none.txt", "METER", context).size());
		// A missing file yields no statements and sets error to the string false.
		assertEquals("false", context.get("error"));
		context = new TaskContext();
		// As the test name says, STATION has no key column; again nothing is collected and error
		// is false.
		assertEquals(0, step(gbkFile("1\t北站\n"), "STATION", context).size());
		assertEquals("false", context.get("error"));
	}
}
