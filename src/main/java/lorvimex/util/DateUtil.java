/*
 * Gets the current time and formats dates with a new SimpleDateFormat on each call, so no
 * formatter is shared between threads.
 */
package lorvimex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static Date getCurrentDate() {
		return new Date();
	}

	public static String formatCustemtime(Date p_Date, String p_Pattern) {
		return new SimpleDateFormat(p_Pattern).format(p_Date);
	}
}
