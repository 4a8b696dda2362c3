/*
 * Plain bean holding FTP connection settings, all as strings; every field starts null, and the
 * setters store values without parsing or checking them.
 */
package com.valbetor.gw.ftp.client;

/**
 * FTP会话配置：主机、端口、用户、口令、远端路径、编码
 */
public class FtpSessionConf {

	private String hostname;
	/**
	 * Kept as text, so callers convert it to a number themselves; nothing here checks its range.
	 */
	private String port;
	private String username;
	private String password;
	private String remotePathName;
	private String encoding;

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRemotePathName() {
		return remotePathName;
	}

	public void setRemotePathName(String remotePathName) {
		this.remotePathName = remotePathName;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
