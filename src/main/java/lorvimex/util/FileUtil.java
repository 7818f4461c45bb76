/*
 * Reads a whole file into a string in a named charset.
 */
package lorvimex.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {
	// 出错时返回空串
	public static String readFile(String p_Path, String p_Charset) {
		try {
			// An unknown charset name throws an unchecked exception instead of returning the empty
			// string.
			return new String(Files.readAllBytes(Paths.get(p_Path)), Charset.forName(p_Charset));
		} catch (IOException e) {
			LogHelper.error("文件读取出错:" + p_Path, e);
			return "";
		}
	}
}
