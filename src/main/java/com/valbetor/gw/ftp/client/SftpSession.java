/*
 * Adapts an SFTP channel to the FTP-style IFtpClient interface so callers written against that
 * interface can work over SSH. The constructor takes an already connected JSch Session, opens one
 * SFTP channel on it and keeps both. Every file and directory operation then goes through that
 * channel. SftpException is logged and turned into false, null or an empty string rather than
 * thrown. Operations with no SFTP counterpart here return fixed values without contacting the
 * server. The unique-store methods share a private name search that probes the server before
 * writing.
 */
package com.valbetor.gw.ftp.client;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.valbetor.gw.ftp.FtpFile;
import com.valbetor.gw.ftp.IFtpClient;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.services.JrafSessionFactory;
import com.valbetor.jraf.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class SftpSession extends JrafSession implements IFtpClient {

	private final Log log = new Log(this.getClass());

	/**
	 * The JSch session that carries the channel; setDataTimeout changes it and close disconnects
	 * it.
	 */
	private Session session = null;

	/**
	 * The single SFTP channel used by all operations; its working directory is what relative paths
	 * resolve against.
	 */
	private ChannelSftp channel = null;

	public SftpSession(Session session, JrafSession parentSession,
			JrafSessionFactory sessionFactory) throws JSchException {

		super(parentSession, sessionFactory);
		// If opening or connecting the channel fails, the session passed in is disconnected before
		// rethrowing, so the caller is not left holding a live session with no channel.
		try {
			this.session = session;
			this.channel = (ChannelSftp) session.openChannel("sftp");
			this.channel.connect();
			log.logDebug("SFTP Channel opened.");
		} catch (JSchException e) {
			log.logError(e);
			session.disconnect();
			throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#abort()
	 */
	public boolean abort() throws IOException {

		// Returns true without sending anything; the FTP command-level methods below that only
		// return a constant follow the same pattern.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#allocate(int, int)
	 */
	public boolean allocate(int bytes, int recordSize) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#allocate(int)
	 */
	public boolean allocate(int bytes) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#appendFile(java.lang.String,
	 *      java.io.InputStream)
	 */
	public boolean appendFile(String remote, InputStream local)
			throws IOException {

		try {
			// APPEND mode adds to the end of an existing remote file instead of truncating it.
			// IOException from the stream still propagates; only SftpException becomes false.
			this.channel.put(local, remote, ChannelSftp.APPEND);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#appendFileStream(java.lang.String)
	 */
	public OutputStream appendFileStream(String remote) throws IOException {

		OutputStream os = null;
		try {
			// On SftpException the error is logged and null is returned, so callers must check for
			// null before writing.
			os = this.channel.put(remote, ChannelSftp.APPEND);
		} catch (SftpException e) {
			log.logError(e);
		}
		return os;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#changeToParentDirectory()
	 */
	public boolean changeToParentDirectory() throws IOException {

		// Moves up one level with a plain relative cd on the channel, so it succeeds or fails
		// exactly like changeWorkingDirectory.
		return changeWorkingDirectory("..");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#changeWorkingDirectory(java.lang.String)
	 */
	public boolean changeWorkingDirectory(String pathname) throws IOException {

		try {
			this.channel.cd(pathname);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#completePendingCommand()
	 */
	public boolean completePendingCommand() throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#deleteFile(java.lang.String)
	 */
	public boolean deleteFile(String pathname) throws IOException {

		try {
			this.channel.rm(pathname);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#disconnect()
	 */
	public void disconnect() throws IOException {

		// Closes only the SFTP channel and leaves the SSH session connected; close() is what
		// disconnects both.
		this.channel.disconnect();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#enterLocalActiveMode()
	 */
	public void enterLocalActiveMode() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#enterLocalPassiveMode()
	 */
	public void enterLocalPassiveMode() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#enterRemoteActiveMode(java.net.InetAddress,
	 *      int)
	 */
	public boolean enterRemoteActiveMode(InetAddress host, int port)
			throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#enterRemotePassiveMode()
	 */
	public boolean enterRemotePassiveMode() throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getBufferSize()
	 */
	public int getBufferSize() {

		// The getters below report fixed placeholder values because there is no FTP data
		// connection or control reply state to read.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getDataConnectionMode()
	 */
	public int getDataConnectionMode() {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getPassiveHost()
	 */
	public String getPassiveHost() {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getPassivePort()
	 */
	public int getPassivePort() {

		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getRestartOffset()
	 */
	public long getRestartOffset() {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getStatus()
	 */
	public String getStatus() throws IOException {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getStatus(java.lang.String)
	 */
	public String getStatus(String pathname) throws IOException {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#getSystemName()
	 */
	public String getSystemName() throws IOException {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#isRemoteVerificationEnabled()
	 */
	public boolean isRemoteVerificationEnabled() {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listFiles()
	 */
	public FtpFile[] listFiles() throws IOException {

		// A null pathname makes the overload list the channel's current working directory.
		return listFiles(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listFiles(java.lang.String)
	 */
	public FtpFile[] listFiles(String pathname) throws IOException {

		String[] filenames = null;
		// With no pathname, names come from the working directory and are stat'ed by bare name,
		// which also resolves against that directory.
		if (pathname == null)
			filenames = this.listNames();
		else
			filenames = this.listNames(pathname);
		// listNames returns null both on error and on an empty listing, so both cases give an
		// empty array here.
		if (filenames == null)
			return new FtpFile[0];
		Vector ifiles = new Vector();
		for (int i = 0; i < filenames.length; i++) {
			try {
				// lstat describes a symbolic link itself rather than its target. Entries whose
				// lstat fails are logged and skipped, so the result can hold fewer entries than
				// the listing had names.
				SftpATTRS attr = channel.lstat(pathname == null ? filenames[i] : pathname + "/" + filenames[i]);
				FtpFile to = new FtpFile();
				// The group is the numeric group id turned into a string, not a group name.
				to.setGroup(attr.getGId() + "");
				to.setName(filenames[i]);
				to.setSize(attr.getSize());
				Calendar ca = Calendar.getInstance();
				// getMTime is in seconds and Date wants milliseconds. The long literal makes the
				// product 64-bit; an int product would overflow for any mtime above 2147483
				// seconds. For example, 1000 s gives 1000000 ms.
				ca.setTime(new Date(attr.getMTime() * 1000L));
				to.setTimestamp(ca);
				ifiles.add(to);
			} catch (SftpException e) {
				log.logError(e.getMessage());
			}
		}
		return (FtpFile[]) ifiles.toArray(new FtpFile[ifiles.size()]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listHelp()
	 */
	public String listHelp() throws IOException {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listHelp(java.lang.String)
	 */
	public String listHelp(String command) throws IOException {

		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listNames()
	 */
	public String[] listNames() throws IOException {

		// Fallback used if pwd fails, so the listing then targets the root directory.
		String pathName = "/";
		try {
			pathName = this.channel.pwd();
		} catch (SftpException e) {
			log.logError(e);
		}
		return listNames(pathName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#listNames(java.lang.String)
	 */
	public String[] listNames(String pathname) throws IOException {

		// Stays null when ls fails or returns no entries; callers treat null as nothing to list.
		String[] names = null;
		try {
			Vector vector = this.channel.ls(pathname);
			if (vector != null && !vector.isEmpty()) {
				names = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) vector
							.get(i);
					// Only the bare file name of each entry is kept; attributes from the listing
					// are dropped, which is why listFiles stats each name again.
					names[i] = entry.getFilename();
				}
			}
		} catch (SftpException e) {
			log.logError(e.getMessage());
		}
		return names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#login(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public boolean login(String username, String password, String account)
			throws IOException {

		// Authentication already happened on the JSch session before construction, so both login
		// overloads just report success.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#login(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean login(String username, String password) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#logout()
	 */
	public boolean logout() throws IOException {

		// Quits the SFTP channel only; the SSH session stays open until close().
		this.channel.quit();
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#makeDirectory(java.lang.String)
	 */
	public boolean makeDirectory(String pathname) throws IOException {

		try {
			this.channel.mkdir(pathname);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#printWorkingDirectory()
	 */
	public String printWorkingDirectory() throws IOException {

		try {
			return this.channel.pwd();
		} catch (SftpException e) {
			log.logError(e);
			// An empty string, not null, signals that the working directory could not be read.
			return "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#remoteAppend(java.lang.String)
	 */
	public boolean remoteAppend(String filename) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#remoteRetrieve(java.lang.String)
	 */
	public boolean remoteRetrieve(String filename) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#remoteStore(java.lang.String)
	 */
	public boolean remoteStore(String filename) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#remoteStoreUnique()
	 */
	public boolean remoteStoreUnique() throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#remoteStoreUnique(java.lang.String)
	 */
	public boolean remoteStoreUnique(String filename) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#removeDirectory(java.lang.String)
	 */
	public boolean removeDirectory(String pathname) throws IOException {

		try {
			this.channel.rmdir(pathname);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#rename(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean rename(String from, String to) throws IOException {

		try {
			this.channel.rename(from, to);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#retrieveFile(java.lang.String,
	 *      java.io.OutputStream)
	 */
	public boolean retrieveFile(String remote, OutputStream local)
			throws IOException {

		try {
			this.channel.get(remote, local);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#retrieveFileStream(java.lang.String)
	 */
	public InputStream retrieveFileStream(String remote) throws IOException {

		try {
			return this.channel.get(remote);
		} catch (SftpException e) {
			log.logError(e);
			// Null signals failure; on success the caller reads the returned stream to completion.
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#sendNoOp()
	 */
	public boolean sendNoOp() throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#sendSiteCommand(java.lang.String)
	 */
	public boolean sendSiteCommand(String arguments) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setBufferSize(int)
	 */
	public void setBufferSize(int bufSize) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setDataTimeout(int)
	 */
	public void setDataTimeout(int timeout) {

		try {
			// The value is passed unchanged to the JSch session, so it governs the session's
			// socket timeout rather than a separate data connection. Failures are only logged.
			this.session.setTimeout(timeout);
		} catch (JSchException e) {
			log.logError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setFileStructure(int)
	 */
	public boolean setFileStructure(int structure) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setFileTransferMode(int)
	 */
	public boolean setFileTransferMode(int mode) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setFileType(int, int)
	 */
	public boolean setFileType(int fileType, int formatOrByteSize)
			throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setFileType(int)
	 */
	public boolean setFileType(int fileType) throws IOException {

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setRemoteVerificationEnabled(boolean)
	 */
	public void setRemoteVerificationEnabled(boolean enable) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#setRestartOffset(long)
	 */
	public void setRestartOffset(long offset) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeFile(java.lang.String,
	 *      java.io.InputStream)
	 */
	public boolean storeFile(String remote, InputStream local)
			throws IOException {

		try {
			// Without a mode flag the put overwrites any existing remote file of the same name.
			this.channel.put(local, remote);
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeFileStream(java.lang.String)
	 */
	public OutputStream storeFileStream(String remote) throws IOException {

		try {
			return this.channel.put(remote);
		} catch (SftpException e) {
			log.logError(e);
		}
		// Reached only after an SftpException, so null means the remote file could not be opened
		// for writing.
		return null;
	}

	/** 同FTP的STOU：remote已存在时依次试remote.1、remote.2…，返回第一个不存在的文件名 */
	private String uniqueName(String remote) throws SftpException {

		// Probes names in order with lstat. Each success means the name is taken, so the next
		// numeric suffix is tried. For example, if a.txt and a.txt.1 exist, a.txt and then a.txt.1
		// stat successfully, a.txt.2 fails with no-such-file, and a.txt.2 is returned.
		String name = remote;
		try {
			for (int i = 1;; i++) {
				this.channel.lstat(name);
				name = remote + "." + i;
			}
		} catch (SftpException e) {
			// Only "no such file" ends the search as a free name; any other error, such as
			// permission denied, is rethrown to the caller.
			if (e.id != ChannelSftp.SSH_FX_NO_SUCH_FILE)
				throw e;
		}
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeUniqueFile(java.io.InputStream)
	 */
	public boolean storeUniqueFile(InputStream local) throws IOException {

		try {
			// With no name given, the base name ftp.dat is used in the current working directory,
			// so repeated calls produce ftp.dat, ftp.dat.1, ftp.dat.2 and so on.
			this.channel.put(local, uniqueName("ftp.dat"));
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeUniqueFile(java.lang.String,
	 *      java.io.InputStream)
	 */
	public boolean storeUniqueFile(String remote, InputStream local)
			throws IOException {

		try {
			this.channel.put(local, uniqueName(remote));
		} catch (SftpException e) {
			log.logError(e);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeUniqueFileStream()
	 */
	public OutputStream storeUniqueFileStream() throws IOException {

		try {
			return this.channel.put(uniqueName("ftp.dat"));
		} catch (SftpException e) {
			log.logError(e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#storeUniqueFileStream(java.lang.String)
	 */
	public OutputStream storeUniqueFileStream(String remote) throws IOException {

		try {
			// The name search and the put are two separate server calls, and a failure in either
			// is logged and returns null.
			return this.channel.put(uniqueName(remote));
		} catch (SftpException e) {
			log.logError(e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbetor.gw.ftp.IFtpClient#structureMount(java.lang.String)
	 */
	public boolean structureMount(String pathname) throws IOException {

		return true;
	}

	@Override
	public void close() {

		// Both null checks matter because the fields start as null. Channel first, then session,
		// then the parent's own cleanup.
		if (this.channel != null)
			this.channel.disconnect();
		if (this.session != null)
			this.session.disconnect();
		super.close();
	}

	@Override
	public int getReply() throws IOException {
		// There are no FTP reply codes over SFTP, so the reply is always 0 and the reply text is
		// empty.
		return 0;
	}

	@Override
	public String getReplyString() {
		return "";
	}
}
