/*
 * Adapts an Apache Commons Net FTPClient to the IFtpClient interface while taking part in the
 * JrafSession lifecycle through a parent session and a session factory. Nearly every method passes
 * its arguments straight to the wrapped client and returns that client's result unchanged, so
 * boolean outcomes, null streams and reply codes keep Commons Net's meaning. The one real
 * translation is in listFiles, where each Commons Net FTPFile is turned into a new FtpFile so
 * callers work only with the local type. Stream-returning transfer methods leave the transfer
 * open, and callers finish them with completePendingCommand. close disconnects and drops the
 * wrapped client, after which no delegating method may be called.
 */
package com.valbetor.gw.ftp.client;

import com.valbetor.gw.ftp.FtpFile;
import com.valbetor.gw.ftp.IFtpClient;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.services.JrafSessionFactory;
import com.valbetor.jraf.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpSession extends JrafSession implements IFtpClient {

    private final Log log = new Log(getClass());

    /**
     * Shared by every method; set once by the constructor and set to null by close, which is also
     * what lets close run its disconnect only once.
     */
    FTPClient client = null;

    /**
     * Performs no protocol steps itself: the client is expected to be connected and logged in
     * already, as both factory paths do before constructing a session.
     */
    public FtpSession(FTPClient client, JrafSession parentSession, JrafSessionFactory sessionFactory) {
        super(parentSession, sessionFactory);
        this.client = client;
    }

    @Override
    public boolean abort() throws IOException {
        return this.client.abort();
    }

    @Override
    public boolean allocate(int bytes, int recordSize) throws IOException {
        return this.client.allocate(bytes, recordSize);
    }

    @Override
    public boolean allocate(int bytes) throws IOException {
        return this.client.allocate(bytes);
    }

    @Override
    public boolean appendFile(String remote, InputStream local) throws IOException {
        return this.client.appendFile(remote, local);
    }

    @Override
    public OutputStream appendFileStream(String remote) throws IOException {
        // A null result means the data connection could not be opened. On success, the caller
        // writes, closes the stream, then calls completePendingCommand.
        return this.client.appendFileStream(remote);
    }

    @Override
    public boolean changeToParentDirectory() throws IOException {
        return this.client.changeToParentDirectory();
    }

    @Override
    public boolean changeWorkingDirectory(String pathname) throws IOException {
        return this.client.changeWorkingDirectory(pathname);
    }

    @Override
    public boolean completePendingCommand() throws IOException {
        // Must follow closing a stream from retrieveFileStream, storeFileStream, appendFileStream
        // or the storeUnique stream methods. It reads the final reply of that transfer before
        // other commands are sent.
        return this.client.completePendingCommand();
    }

    @Override
    public boolean deleteFile(String pathname) throws IOException {
        return this.client.deleteFile(pathname);
    }

    @Override
    public void disconnect() throws IOException {
        // Unlike close, this leaves the client field set and does not end the JrafSession.
        this.client.disconnect();
    }

    @Override
    public void enterLocalActiveMode() {
        this.client.enterLocalActiveMode();
    }

    @Override
    public void enterLocalPassiveMode() {
        // Only changes client-side state; the mode takes effect when the next data connection is
        // opened.
        this.client.enterLocalPassiveMode();
    }

    @Override
    public boolean enterRemoteActiveMode(InetAddress host, int port) throws IOException {
        return this.client.enterRemoteActiveMode(host, port);
    }

    @Override
    public boolean enterRemotePassiveMode() throws IOException {
        return this.client.enterRemotePassiveMode();
    }

    @Override
    public int getBufferSize() {
        return this.client.getBufferSize();
    }

    @Override
    public int getDataConnectionMode() {
        return this.client.getDataConnectionMode();
    }

    @Override
    public String getPassiveHost() {
        return this.client.getPassiveHost();
    }

    @Override
    public int getPassivePort() {
        return this.client.getPassivePort();
    }

    @Override
    public long getRestartOffset() {
        return this.client.getRestartOffset();
    }

    @Override
    public String getStatus() throws IOException {
        return this.client.getStatus();
    }

    @Override
    public String getStatus(String pathname) throws IOException {
        return this.client.getStatus(pathname);
    }

    @Override
    public String getSystemName() throws IOException {
        return this.client.getSystemName();
    }

    @Override
    public boolean isRemoteVerificationEnabled() {
        return this.client.isRemoteVerificationEnabled();
    }

    @Override
    public FtpFile[] listFiles() throws IOException {
        // A null pathname lists the current working directory, as the interface contract for
        // listFiles(String) describes.
        return this.listFiles(null);
    }

    /**
     * A null source or target makes this a no-op. Otherwise each listed attribute is set on the
     * target through its setter.
     */
    private void copyFileInfo(FTPFile fromFtpfile, FtpFile toFtpfile) {
        if ((fromFtpfile == null) || (toFtpfile == null)) {
            return;
        }
        toFtpfile.setGroup(fromFtpfile.getGroup());
        toFtpfile.setHardLinkCount(fromFtpfile.getHardLinkCount());
        toFtpfile.setLink(fromFtpfile.getLink());
        toFtpfile.setName(fromFtpfile.getName());
        // These six calls cover read and write for user, group and world; execute permission flags
        // are not carried over to the target.
        toFtpfile.setPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION, fromFtpfile.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION));
        toFtpfile.setPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION, fromFtpfile.hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION));
        toFtpfile.setPermission(FTPFile.GROUP_ACCESS, FTPFile.READ_PERMISSION, fromFtpfile.hasPermission(FTPFile.GROUP_ACCESS, FTPFile.READ_PERMISSION));
        toFtpfile.setPermission(FTPFile.GROUP_ACCESS, FTPFile.WRITE_PERMISSION, fromFtpfile.hasPermission(FTPFile.GROUP_ACCESS, FTPFile.WRITE_PERMISSION));
        toFtpfile.setPermission(FTPFile.WORLD_ACCESS, FTPFile.READ_PERMISSION, fromFtpfile.hasPermission(FTPFile.WORLD_ACCESS, FTPFile.READ_PERMISSION));
        toFtpfile.setPermission(FTPFile.WORLD_ACCESS, FTPFile.WRITE_PERMISSION, fromFtpfile.hasPermission(FTPFile.WORLD_ACCESS, FTPFile.WRITE_PERMISSION));
        toFtpfile.setRawListing(fromFtpfile.getRawListing());
        toFtpfile.setSize(fromFtpfile.getSize());
        toFtpfile.setTimestamp(fromFtpfile.getTimestamp());
        toFtpfile.setType(fromFtpfile.getType());
        toFtpfile.setUser(fromFtpfile.getUser());

    }

    @Override
    public FtpFile[] listFiles(String pathname) throws IOException {
        // Output length equals the number of entries returned, so an empty directory gives an
        // empty array. Index i of the result is built from entry i, e.g. three listed entries
        // yield three FtpFile objects in the server's order.
        FTPFile[] ftpfiles = this.client.listFiles(pathname);
        FtpFile[] iftpfiles = new FtpFile[ftpfiles.length];
        for (int i = 0; i < iftpfiles.length; i++) {
            // The new array starts out all null, and copyFileInfo ignores a null target, so each
            // slot needs its own object before copying.
            iftpfiles[i] = new FtpFile();
            this.copyFileInfo(ftpfiles[i], iftpfiles[i]);
        }
        return iftpfiles;
    }

    @Override
    public String listHelp() throws IOException {
        return this.client.listHelp();
    }

    @Override
    public String listHelp(String command) throws IOException {
        return this.client.listHelp(command);
    }

    @Override
    public String[] listNames() throws IOException {
        return this.client.listNames();
    }

    @Override
    public String[] listNames(String pathname) throws IOException {
        return this.client.listNames(pathname);
    }

    @Override
    public boolean login(String username, String password, String account) throws IOException {
        return this.client.login(username, password, account);
    }

    @Override
    public boolean login(String username, String password) throws IOException {
        return this.client.login(username, password);
    }

    @Override
    public boolean logout() throws IOException {
        // Sends QUIT but does not close the socket; disconnect or close is still needed
        // afterwards.
        return this.client.logout();
    }

    @Override
    public boolean makeDirectory(String pathname) throws IOException {
        return this.client.makeDirectory(pathname);
    }

    @Override
    public String printWorkingDirectory() throws IOException {
        return this.client.printWorkingDirectory();
    }

    @Override
    public boolean remoteAppend(String filename) throws IOException {
        return this.client.remoteAppend(filename);
    }

    @Override
    public boolean remoteRetrieve(String filename) throws IOException {
        return this.client.remoteRetrieve(filename);
    }

    @Override
    public boolean remoteStore(String filename) throws IOException {
        return this.client.remoteStore(filename);
    }

    @Override
    public boolean remoteStoreUnique() throws IOException {
        return this.client.remoteStoreUnique();
    }

    @Override
    public boolean remoteStoreUnique(String filename) throws IOException {
        return this.client.remoteStoreUnique(filename);
    }

    @Override
    public boolean removeDirectory(String pathname) throws IOException {
        return this.client.removeDirectory(pathname);
    }

    @Override
    public boolean rename(String from, String to) throws IOException {
        return this.client.rename(from, to);
    }

    @Override
    public boolean retrieveFile(String remote, OutputStream local) throws IOException {
        return this.client.retrieveFile(remote, local);
    }

    @Override
    public InputStream retrieveFileStream(String remote) throws IOException {
        // Returns null when the server refuses the data connection; getReplyString then holds the
        // reason. The caller must close the stream and then call completePendingCommand.
        return this.client.retrieveFileStream(remote);
    }

    @Override
    public boolean sendNoOp() throws IOException {
        return this.client.sendNoOp();
    }

    @Override
    public boolean sendSiteCommand(String arguments) throws IOException {
        return this.client.sendSiteCommand(arguments);
    }

    @Override
    public void setBufferSize(int bufSize) {
        this.client.setBufferSize(bufSize);
    }

    @Override
    public void setDataTimeout(int timeout) {
        this.client.setDataTimeout(timeout);
    }

    @Override
    public boolean setFileStructure(int structure) throws IOException {
        return this.client.setFileStructure(structure);
    }

    @Override
    public boolean setFileTransferMode(int mode) throws IOException {
        return this.client.setFileTransferMode(mode);
    }

    @Override
    public boolean setFileType(int fileType, int formatOrByteSize) throws IOException {
        // The IFtpClient type, format, structure and mode constants have the same numeric values
        // as Commons Net's, so they pass through without mapping; e.g. BINARY_FILE_TYPE 2 selects
        // binary on the server.
        return this.client.setFileType(fileType, formatOrByteSize);
    }

    @Override
    public boolean setFileType(int fileType) throws IOException {
        return this.client.setFileType(fileType);
    }

    @Override
    public void setRemoteVerificationEnabled(boolean enable) {
        this.client.setRemoteVerificationEnabled(enable);
    }

    @Override
    public void setRestartOffset(long offset) {
        this.client.setRestartOffset(offset);
    }

    @Override
    public boolean storeFile(String remote, InputStream local) throws IOException {
        return this.client.storeFile(remote, local);
    }

    @Override
    public OutputStream storeFileStream(String remote) throws IOException {
        return this.client.storeFileStream(remote);
    }

    @Override
    public boolean storeUniqueFile(InputStream local) throws IOException {
        return this.client.storeUniqueFile(local);
    }

    @Override
    public boolean storeUniqueFile(String remote, InputStream local) throws IOException {
        return this.client.storeUniqueFile(remote, local);
    }

    @Override
    public OutputStream storeUniqueFileStream() throws IOException {
        return this.client.storeUniqueFileStream();
    }

    @Override
    public OutputStream storeUniqueFileStream(String remote) throws IOException {
        return this.client.storeUniqueFileStream(remote);
    }

    @Override
    public boolean structureMount(String pathname) throws IOException {
        return this.client.structureMount(pathname);
    }

    /**
     * A disconnect failure is logged rather than thrown, so super.close() still runs.
     */
    @Override
    public void close() {
        // A second close finds the client already null, so it skips the disconnect and only
        // repeats super.close().
        if (this.client != null) {

            try {
                this.client.disconnect();
            } catch (IOException ioe) {
                this.log.logError(ioe);
            }

            this.client = null;
        }
        super.close();
    }

    @Override
    public int getReply() throws IOException {
        // Blocks until the server sends another reply on the control connection and returns its
        // numeric code.
        return this.client.getReply();
    }

    @Override
    public String getReplyString() {
        // Holds the text of the last reply read, which explains a false or null result from the
        // other methods.
        return this.client.getReplyString();
    }

}
