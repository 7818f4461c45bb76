/*
 * Single shared marker for a database NULL; it prints as an empty string.
 */
package lorvimex.data;

public final class DbNull {
	public static final DbNull VALUE = new DbNull();

	private DbNull() {
	}

	@Override
	public String toString() {
		return "";
	}
}
