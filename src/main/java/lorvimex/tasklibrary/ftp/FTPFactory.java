/*
 * Returns a new SFtpClient or FtpClient on each call; the type match ignores case, and any other
 * non-empty type gives FTP.
 */
package lorvimex.tasklibrary.ftp;

import lorvimex.util.StringUtil;

public class FTPFactory {
	// 按类型 ftp/sftp 创建客户端；未指定类型时 22 端口为 sftp，其他为 ftp
	public static IFTPClient createClientByPort(String p_Type, int p_Port) {
		boolean sftp = StringUtil.isNullOrEmpty(p_Type) ? 22 == p_Port : "sftp".equalsIgnoreCase(p_Type);
		return sftp ? new SFtpClient() : new FtpClient();
	}
}
