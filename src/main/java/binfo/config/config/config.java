package binfo.config.config;

/*
 * 全局配置，由调用者设置
 */
public class config {
	public static String config_path = "config";// 配置目录，含 tables.xml 和 system.txt
	public static String ftp_backpath;// E文件输出目录
	public static String db_url;
	public static String db_user;
	public static String db_password;
}
