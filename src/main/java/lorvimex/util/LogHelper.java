/*
 * Sends messages to the java.util.logging logger named lorvimex; errors go at SEVERE with the
 * exception attached.
 */
package lorvimex.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * 日志，基于 java.util.logging
 */
public class LogHelper {
	private static final Logger m_Logger = Logger.getLogger("lorvimex");

	public static void info(String p_Msg) {
		m_Logger.info(p_Msg);
	}

	public static void error(String p_Msg, Exception p_Ex) {
		m_Logger.log(Level.SEVERE, p_Msg, p_Ex);
	}

	public static void error(String p_User, String p_Msg, String p_Source, Exception p_Ex) {
		// The parts join as source:user:message.
		error(p_Source + ":" + p_User + ":" + p_Msg, p_Ex);
	}
}
