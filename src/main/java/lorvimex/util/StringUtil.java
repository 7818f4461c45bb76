/*
 * Static helpers for null-or-empty checks and literal substring replacement.
 */
package lorvimex.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String p_Value) {
		return null == p_Value || p_Value.isEmpty();
	}

	/**
	 * Replaces every occurrence literally, not as a regex.
	 */
	public static String replace(String p_Src, String p_Old, String p_New) {
		return p_Src.replace(p_Old, p_New);
	}
}
