/*
 * Builds FTP or SFTP client sessions from connection settings read once at construction, either
 * from SessionConf attributes or from an FtpSessionConf. openFtpSession uses JSch for SFTP when
 * asked for "SSH". Otherwise it runs the same connect, log in and change-directory steps as
 * openSession. Failures along the way are logged and turn into a null return rather than an
 * exception. A failed directory change only logs, and a session is still returned.
 */
package com.valbetor.gw.ftp.client;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.valbetor.gw.ftp.IFtpClient;
import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.services.JrafSessionFactory;
import com.valbetor.jraf.util.Log;
import com.valbetor.jraf.util.StringUtil;

import java.io.IOException;
import java.sql.Connection;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;

public class FtpSessionFactory extends JrafSessionFactory {

	private final Log log = new Log(getClass());
	
	private String hostname = null;
	private int port = IFtpClient.DEFAULT_PORT;
	private String username = null;
	private String password = null;
	private String remotePathName = null;
	private String encoding = null;

	public FtpSessionFactory(SessionConf scf,
			JrafSessionFactory parentJsf) {
		super(scf, parentJsf);
		
		hostname = scf.getAttributeStr("hostname");
		// 21 is passed to asInteger as the fallback port value.
		port = StringUtil.asInteger(scf.getAttributeStr("port"),new Integer(IFtpClient.DEFAULT_PORT));
		username = scf.getAttributeStr("username");
		password = scf.getAttributeStr("password");
		remotePathName = scf.getAttributeStr("remotepathname");
		encoding = scf.getAttributeStr("encoding");
		// Without a configured encoding, the JVM's file.encoding property is used, and ISO-8859-1
		// only when that property is unset.
		if(encoding==null){
			encoding = System.getProperty("file.encoding",IFtpClient.DEFAULT_CONTROL_ENCODING);
		}

	}

	public FtpSessionFactory(FtpSessionConf conf){
		// This form passes no SessionConf or parent factory to the base class.
		super(null, null);
		
		this.hostname = conf.getHostname();
		this.port = StringUtil.asInteger(conf.getPort(), new Integer(IFtpClient.DEFAULT_PORT));
		this.username = conf.getUsername();
		this.password = conf.getPassword();
		this.remotePathName = conf.getRemotePathName();
		this.encoding = conf.getEncoding();
		if(encoding==null){
			encoding = System.getProperty("file.encoding",IFtpClient.DEFAULT_CONTROL_ENCODING);
		}

	}
	
	@Deprecated
	public FtpSession openFtpSession() {
		// The cast holds because openSession returns either an FtpSession or null.
		return (FtpSession) openSession(null, null);
	}

	public IFtpClient openFtpSession(String serverType) {
		if("SSH".equals(serverType)){
			JSch jsch = new JSch();
			Session session;
			SftpSession sftp = null;
			try {
				// With StrictHostKeyChecking set to "yes" below, JSch refuses any host whose key
				// is not in this file.
				jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
				session = jsch.getSession(this.username, this.hostname, port);
				log.logDebug("SFTP Session created.");
				session.setPassword(password);
				Properties config = new Properties();
				config.put("StrictHostKeyChecking", "yes");
				session.setConfig(config);
				//timeout 60 seconds
				session.setTimeout(60000);
				session.connect();
				log.logDebug("SFTP Session connected.");
				// Any JSchException before this point leaves sftp null, which becomes the return
				// value.
				sftp = new SftpSession(session,null,this);
				
			} catch (JSchException e) {
				log.logError(e);
			}
			return sftp;
		}else{
			FTPClient client = new FTPClient();
			// Set before connect so the control connection uses this encoding from the server's
			// first reply onward.
			client.setControlEncoding(encoding);
			try {
				client.connect(hostname, port);
			} catch (Exception e) {
				log.logError(e);
				return null;
			}
			try {
				// A rejected login and an I/O error both disconnect before returning null, so a
				// connected but unauthenticated client is never handed out.
				if (!client.login(username, password)) {

					try {
						client.disconnect();
					} catch (IOException e2) {
						log.logError(e2);
					}
					return null;
				}
			} catch (IOException e1) {
				log.logError(e1);
				try {
					client.disconnect();
				} catch (IOException e2) {
					log.logError(e2);
				}
				return null;
			}

			if (remotePathName != null) {
				try {
					// On refusal, it logs a warning that it cannot switch to the FTP remote path,
					// and the session starts in the server's login directory.
					if (!client.changeWorkingDirectory(remotePathName))
					{
						log.logWarn("不能切换到FTP远端路径:" + remotePathName);
					}
				} catch (IOException ioe) {
					log.logError(ioe);

				}
			}
			return new FtpSession(client, null, this);
		}
	}

	/**
	 * Runs the same FTP steps as the non-SSH branch of openFtpSession; the JDBC connection is not
	 * used, and the parent session goes to the new FtpSession.
	 */
	public JrafSession openSession(Connection jdbcConnection,
			JrafSession parentSession) {

		FTPClient client = new FTPClient();
		client.setControlEncoding(encoding);
		try {
			client.connect(hostname, port);
		} catch (Exception e) {
			log.logError(e);
			return null;
		}

		try {
			if (!client.login(username, password)) {
				try {
					client.disconnect();
				} catch (IOException e2) {
					log.logError(e2);
				}
				return null;
			}
		} catch (IOException e1) {
			log.logError(e1);
			try {
				client.disconnect();
			} catch (IOException e2) {
				log.logError(e2);
			}
			return null;
		}

		if (remotePathName != null) {
			try {
				if (!client.changeWorkingDirectory(remotePathName))
				{
					log.logWarn("不能切换到FTP远端路径:" + remotePathName);
				}
			} catch (IOException ioe) {
				log.logError(ioe);

			}
		}
		return new FtpSession(client, parentSession, this);

	}



}
