/*
 * Checked application exception with a message and an optional underlying cause.
 */
package lorvimex.exceptions;

public class APPErrorException extends Exception {
	public APPErrorException(String p_Msg) {
		super(p_Msg);
	}

	public APPErrorException(String p_Msg, Throwable p_Cause) {
		super(p_Msg, p_Cause);
	}
}
