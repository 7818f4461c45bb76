package lorvimex.data;

/*
 * 数据库中的 NULL 值
 */
public final class DbNull {
	public static final DbNull VALUE = new DbNull();

	private DbNull() {
	}

	@Override
	public String toString() {
		return "";
	}
}
