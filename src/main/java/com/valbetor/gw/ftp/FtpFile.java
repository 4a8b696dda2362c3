/*
 * Serializable subtype that adds no members to commons-net's FTPFile.
 */
package com.valbetor.gw.ftp;

import org.apache.commons.net.ftp.FTPFile;

/**
 * FTP/SFTP远端文件信息：名称、大小、时间、类型、权限等
 */
public class FtpFile extends FTPFile {

	private static final long serialVersionUID = 1L;
}
