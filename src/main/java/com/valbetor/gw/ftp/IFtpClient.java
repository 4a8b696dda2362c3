package com.valbetor.gw.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * Contract for an FTP client session. The int constants are handed unchanged to Apache Commons
 * Net's FTPClient, so their values must stay equal to that library's. For example,
 * BINARY_FILE_TYPE is 2 there as here. The groups overlap: ASCII_FILE_TYPE and
 * ACTIVE_LOCAL_DATA_CONNECTION_MODE are both 0, and any int compiles where a constant is expected.
 * Passing a constant from the wrong group is therefore not caught by the compiler; it reaches the
 * server as whatever command that number means in the target group. BINARY_FILE_TYPE and
 * IMAGE_FILE_TYPE share the value 2 and are interchangeable. DEFAULT_DATA_PORT is informational;
 * nothing here reads it. Methods returning a boolean report the server's answer: false means the
 * server refused or failed the command, while IOException means the control connection itself
 * failed. A false return leaves the cause in getReply and getReplyString.
 */
public interface IFtpClient {

    /**
     * The default FTP data port (20).
     */
    public final static int DEFAULT_DATA_PORT = 20;

    /**
     * The default FTP control port (21).
     */
    public final static int DEFAULT_PORT = 21;

    /** The ascii file type. */
    public final static int ASCII_FILE_TYPE = 0;

    /** The ebcdic file type. */
    public final static int EBCDIC_FILE_TYPE = 1;

    /** The image file type. */
    public final static int IMAGE_FILE_TYPE = 2;

    /** The binary file type (synonymous with image). */
    public final static int BINARY_FILE_TYPE = 2;

    /** The local file type. */
    public final static int LOCAL_FILE_TYPE = 3;

    /** The non-print text format (the default). */
    public final static int NON_PRINT_TEXT_FORMAT = 4;

    /** The telnet text format. */
    public final static int TELNET_TEXT_FORMAT = 5;

    /** The carriage control text format. */
    public final static int CARRIAGE_CONTROL_TEXT_FORMAT = 6;

    /** The file structure (the default). */
    public final static int FILE_STRUCTURE = 7;

    /** The record structure. */
    public final static int RECORD_STRUCTURE = 8;

    /** The page structure. */
    public final static int PAGE_STRUCTURE = 9;

    /** The stream transfer mode (the default). */
    public final static int STREAM_TRANSFER_MODE = 10;

    /** The block transfer mode. */
    public final static int BLOCK_TRANSFER_MODE = 11;

    /** The compressed transfer mode. */
    public final static int COMPRESSED_TRANSFER_MODE = 12;

    /**
     * The default FTP control encoding ("ISO-8859-1")
     */
    public final static String DEFAULT_CONTROL_ENCODING = "ISO-8859-1";

    // Constants to be used as data connection mode arguments
    /** The constant indicating the active local data connection mode. */
    public final static int ACTIVE_LOCAL_DATA_CONNECTION_MODE = 0;

    /** The constant indicating the active remote data connection mode. */
    public final static int ACTIVE_REMOTE_DATA_CONNECTION_MODE = 1;

    /** The constant indicating the passive local data connection mode. */
    public final static int PASSIVE_LOCAL_DATA_CONNECTION_MODE = 2;

    /** The constant indicating the passive remote data connection mode. */
    public final static int PASSIVE_REMOTE_DATA_CONNECTION_MODE = 3;

    /**
     * Aborts the transfer in progress on the data connection. Returns true if successfully
     * completed, false if not. Throws IOException if an I/O error occurs while sending the command
     * or receiving the reply. After a stream method, call this instead of completePendingCommand
     * when the transfer is to be dropped rather than finished.
     */
    public boolean abort() throws IOException;

    /**
     * Allocates space on the server for the next file upload.
     * <p>
     * @param bytes The number of bytes to allocate.
     * @param recordSize The record size of the file.
     * @return True if the allocation was performed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean allocate(int bytes, int recordSize) throws IOException;

    /**
     * Allocates space on the server for the next file upload.
     * <p>
     * @param bytes The number of bytes to allocate.
     * @return True if the allocation was performed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean allocate(int bytes) throws IOException;

    /**
     * Appends to a file on the server with the given name, taking input from
     * the given InputStream. This method does NOT close the given InputStream.
     * If the current file type is ASCII, line separators in the file are
     * transformed to CRLF sequences.
     * @param remote The name of the remote file.
     * @param local The local InputStream from which to read the data to be
     * appended to the remote file.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean appendFile(String remote, InputStream local)
            throws IOException;

    /**
     * Returns an OutputStream through which data can be written to append to a
     * file on the server. The server must be in block or stream transfer mode,
     * and the transfer file type must be either
     * IFtpClient.ASCII_FILE_TYPE or IFtpClient.BINARY_FILE_TYPE.
     * <p>
     * @param remote The name of the remote file.
     * @return An OutputStream through which the remote file can be appended.
     * If the data connection cannot be opened (e.g., the file does not exist),
     * null is returned (in which case you may check the reply code to
     * determine the exact reason for failure).
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public OutputStream appendFileStream(String remote) throws IOException;

    /**
     * Change to the parent directory of the current working directory.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean changeToParentDirectory() throws IOException;

    /**
     * Change the current working directory.  This will only affect subsequent
     * commands.
     * @param pathname The new path to the directory to be used.
     * @return True if directory successfully changed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean changeWorkingDirectory(String pathname) throws IOException;

    /**
     * Completes a transfer started through one of the stream methods; to be
     * called after the stream has been read or written and closed.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean completePendingCommand() throws IOException;

    /**
     * Deletes a file on the FTP server.
     * <p>
     * @param pathname The pathname of the file to be deleted.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean deleteFile(String pathname) throws IOException;

    /**
     * Closes the connection to the server. No QUIT command is sent, so call logout first if the
     * server should see an orderly end of the session. FtpSession.close calls this itself, and
     * that is the usual path. After this, commands on the same client fail until it is connected
     * again.
     */
    public void disconnect() throws IOException;

    /**
     * Set the data connection mode to ACTIVE_LOCAL_DATA_CONNECTION_MODE.
     * Use this method only for data transfers between the client and server.
     * The server then initiates the data connection to the client.
     */
    public void enterLocalActiveMode();

    /**
     * Set the data connection mode to PASSIVE_LOCAL_DATA_CONNECTION_MODE.
     * Use this method only for data transfers between the client and server.
     * The client then initiates the data connection to a port the server
     * listens on.
     */
    public void enterLocalPassiveMode();

    /**
     * Set the data connection mode to ACTIVE_REMOTE_DATA_CONNECTION_MODE,
     * making the server connect to the given host and port for data
     * transfers.
     * @param host The host the server should connect to.
     * @param port The port the server should connect to.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean enterRemoteActiveMode(InetAddress host, int port)
            throws IOException;

    /**
     * Set the data connection mode to PASSIVE_REMOTE_DATA_CONNECTION_MODE,
     * making the server listen for a data connection.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean enterRemotePassiveMode() throws IOException;

    /**
     * Retrieve the current internal buffer size for buffered data streams.
     * @return The current buffer size.
     */
    public int getBufferSize();

    /**
     * Returns the current data connection mode (one of the
     * _DATA_CONNECTION_MODE constants.
     * @return The current data connection mode (one of the
     * _DATA_CONNECTION_MODE constants.
     */
    public int getDataConnectionMode();

    /**
     * If in passive mode, returns the current pasv data connection host
     * the IP address.
     * @return The host IP address in passive mode.
     */
    public String getPassiveHost();

    /**
     * If in passive mode, returns the current pasv data connection port.
     * @return The passive mode data port.
     */
    public int getPassivePort();

    /**
     * Reads the next reply from the server and returns its numeric code. Call this only when a
     * reply is actually pending. Otherwise the read waits until the server sends something or the
     * connection times out. Throws IOException if the control connection fails while reading.
     */
    public int getReply() throws IOException;

    /**
     * Returns the full text of the last reply received, including its code. This is where to look
     * when a boolean method returned false or a stream method returned null. The text changes with
     * every command, so read it before sending the next one.
     */
    public String getReplyString();

    /**
     * Fetches the restart offset.
     * @return offset  The offset into the remote file at which a
     * file transfer transfer will begin.
     */
    public long getRestartOffset();

    /**
     * Fetches the systems status.
     * <p>
     * @return The status information returned by the system.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String getStatus() throws IOException;

    /**
     * Fetches the status of a file on the FTP server.
     * <p>
     * @param pathname The file/directory pathname for which the status
     * should be retrieved.
     * @return The status information returned by the system.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String getStatus(String pathname) throws IOException;

    /**
     * Fetches the system type from the server and returns the string.
     * <p>
     * @return The system type obtained from the FTP server.  null if the
     * information could not be obtained.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String getSystemName() throws IOException;

    /**
     * @return True if remote verification is enabled, false if not.
     */
    public boolean isRemoteVerificationEnabled();

    /**
     * Using the ftp LIST command, fetches information for all files
     * located in the current working directory.  This information may
     * be platform dependent.
     * <p>
     * @return The list of file information contained in the current working
     * directory.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public FtpFile[] listFiles() throws IOException;

    /**
     * Using the ftp LIST command, fetches information for all files
     * located in the given directory or filename.  This information may
     * be platform dependent.
     * <p>
     * @param pathname The fully qualified pathname of the directory to list.
     * If null, the current working directory is used.
     * @return The list of file information contained in the given path
     * name.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public FtpFile[] listFiles(String pathname) throws IOException;

    /**
     * Issue the FTP HELP command to get the help message.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String listHelp() throws IOException;

    /**
     * Issue the FTP HELP command for the given command to get its help message.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String listHelp(String command) throws IOException;

    /**
     * Lists the names of the files in the current working directory.
     * <p>
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String[] listNames() throws IOException;

    /**
     * Lists the names of the files in the given directory or filename.
     * <p>
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String[] listNames(String pathname) throws IOException;

    /**
     * Login to the FTP server using the provided username and password.
     * @param username The username to login under.
     * @param password The password to use.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean login(String username, String password) throws IOException;

    /**
     * Login to the FTP server using the provided username, password and
     * account.
     * @param username The username to login under.
     * @param password The password to use.
     * @param account The account to use.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean login(String username, String password, String account)
            throws IOException;

    /**
     * Logout of the FTP server by sending the QUIT command.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean logout() throws IOException;

    /**
     * Creates a new subdirectory on the FTP server in the current directory
     * (if a relative pathname is given) or where specified (if an absolute
     * pathname is given).
     * <p>
     * @param pathname The pathname of the directory to create.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean makeDirectory(String pathname) throws IOException;

    /**
     * Obtain the current working directory on the FTP server.
     * <p>
     * @return The current working directory.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public String printWorkingDirectory() throws IOException;

    /**
     * Initiate a server to server append to the given file, for use with
     * remote data connection modes.
     * <p>
     * @param filename The name of the file to append to.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean remoteAppend(String filename) throws IOException;

    /**
     * Initiate a server to server retrieve of the given file, for use with
     * remote data connection modes.
     * <p>
     * @param filename The name of the file to retrieve.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean remoteRetrieve(String filename) throws IOException;

    /**
     * Initiate a server to server store of the given file, for use with
     * remote data connection modes.
     * <p>
     * @param filename The name of the file to store.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean remoteStore(String filename) throws IOException;

    /**
     * Initiate a server to server store of a file with a unique name,
     * for use with remote data connection modes.
     * <p>
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean remoteStoreUnique() throws IOException;

    /**
     * Initiate a server to server store of a file with a unique name
     * based on the given filename, for use with remote data connection
     * modes.
     * <p>
     * @param filename The file name that the remote FTP server should
     * base the unique store filename on.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean remoteStoreUnique(String filename) throws IOException;

    /**
     * Removes a directory on the FTP server (if the user has permissions to).
     * <p>
     * @param pathname The pathname of the directory to remove.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean removeDirectory(String pathname) throws IOException;

    /**
     * Renames a remote file.
     * <p>
     * @param from The name of the remote file to rename.
     * @param to The new name of the remote file.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean rename(String from, String to) throws IOException;

    /**
     * Retrieves a named file from the server and writes it to the given
     * OutputStream. This method does NOT close the given OutputStream. If the
     * current file type is ASCII, line separators in the file are transformed
     * to the local format.
     * @param remote The name of the remote file.
     * @param local The local OutputStream to which to write the file.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean retrieveFile(String remote, OutputStream local)
            throws IOException;

    /**
     * Returns an InputStream from which a named file from the server can be read.
     * If the
     * current file type is ASCII, line separators in the file are transformed
     * to the local format. After reading the file, completePendingCommand()
     * must be called to finalize the file transfer.
     * @param remote The name of the remote file.
     * @return An InputStream from which the remote file can be read. If the
     * data connection cannot be opened (e.g., the file does not exist), null
     * is returned (in which case you may check the reply code to determine
     * the exact reason for failure).
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     * @see IFtpClient
     */
    public InputStream retrieveFileStream(String remote) throws IOException;

    /**
     * A convenience method to send the FTP NOOP command to the FTP server.
     * <p>
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean sendNoOp() throws IOException;

    /**
     * Issue the FTP SITE command to the server.
     * <p>
     * @param arguments The site command arguments.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean sendSiteCommand(String arguments) throws IOException;

    /**
     * Set the internal buffer size.
     * @param bufSize The size of the buffer.
     */
    public void setBufferSize(int bufSize);

    /**
     * Set the timeout in milliseconds to use when reading from the data
     * connection.  A timeout of zero means no timeout will occur and the
     * socket will block indefinitely.
     * @param timeout The number of milliseconds to wait for data connection
     * read operations.
     */
    public void setDataTimeout(int timeout);

    /**
     * Sets the file structure.
     * <p>
     * @param structure The structure of the file (one of the _STRUCTURE
     * constants).
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean setFileStructure(int structure) throws IOException;

    /**
     * Sets the file transfer mode.
     * <p>
     * @param mode The new file transfer mode (one of the _TRANSFER_MODE
     * constants).
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean setFileTransferMode(int mode) throws IOException;

    /**
     * Sets the file type to be transferred.  This should be one of
     * ASCII_FILE_TYPE, BINARY_FILE_TYPE, etc.  The file type only
     * needs to be set when you want to change the type.  After changing it,
     * the new type stays in effect until you change it again.
     * <p>
     * @param fileType The _FILE_TYPE constant indicating the type of file.
     * @param formatOrByteSize The format of the file (one of the _FORMAT
     * constants.  In the case of IFtpClient.LOCAL_FILE_TYPE, the byte
     * size.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean setFileType(int fileType, int formatOrByteSize)
            throws IOException;

    /**
     * Sets the file type to be transferred.  This should be one of
     * ASCII_FILE_TYPE, BINARY_FILE_TYPE, etc.  The file type only
     * needs to be set when you want to change the type.  After changing it,
     * the new type stays in effect until you change it again.
     * <p>
     * @param fileType The _FILE_TYPE constant indicating the type of file
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean setFileType(int fileType) throws IOException;

    /**
     * Enable or disable verification that the remote host taking part
     * of a data connection is the same as the host to which the control
     * connection is attached.
     * <p>
     * @param enable True to enable verification, false to disable verification.
     */
    public void setRemoteVerificationEnabled(boolean enable);

    /**
     * Set the restart offset.
     * <p>
     * @param offset The offset into the remote file at which the next file
     * transfer transfer will begin.
     */
    public void setRestartOffset(long offset);

    /**
     * Stores a file on the server using the given name and taking input
     * from the given InputStream. This method does NOT close the given
     * InputStream. If the current file type is ASCII, line separators in
     * the file are transformed to CRLF sequences.
     * <p>
     * @param remote The name to give the remote file.
     * @param local The local InputStream from which to read the data to
     * be stored.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean storeFile(String remote, InputStream local)
            throws IOException;

    /**
     * Returns an OutputStream through which data can be written to store
     * a file on the server using the given name.
     * <p>
     * When the file is completely written, completePendingCommand() must
     * be called to complete the store.
     * <p>
     * @param remote The name to give the remote file.
     * @return An OutputStream through which the remote file can be written.  If
     * the data connection cannot be opened, null is returned (in which case
     * you may check the reply code to determine the exact reason for failure).
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public OutputStream storeFileStream(String remote) throws IOException;

    /**
     * Stores a file on the server using a unique name and taking input
     * from the given InputStream. This method does NOT close the given
     * InputStream. If the current file type is ASCII, line separators in
     * the file are transformed to CRLF sequences.
     * <p>
     * @param local The local InputStream from which to read the data to
     * be stored.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean storeUniqueFile(InputStream local) throws IOException;

    /**
     * Stores a file on the server using a unique name derived from the given
     * name and taking input
     * from the given InputStream. This method does NOT close the given
     * InputStream. If the current file type is ASCII, line separators in
     * the file are transformed to CRLF sequences.
     * <p>
     * @param remote The name to give the remote file.
     * @param local The local InputStream from which to read the data to
     * be stored.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean storeUniqueFile(String remote, InputStream local)
            throws IOException;

    /**
     * Returns an OutputStream through which data can be written to store
     * a file on the server using a unique name.
     * <p>
     * When the file is completely written, completePendingCommand() must
     * be called to complete the store.
     * <p>
     * @return An OutputStream through which the remote file can be written.  If
     * the data connection cannot be opened, null is returned (in which case
     * you may check the reply code to determine the exact reason for failure).
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public OutputStream storeUniqueFileStream() throws IOException;

    /**
     * Returns an OutputStream through which data can be written to store
     * a file on the server using a unique name derived from the given name.
     * <p>
     * When the file is completely written, completePendingCommand() must
     * be called to complete the store.
     * <p>
     * @param remote The name the unique remote file name is derived from.
     * @return An OutputStream through which the remote file can be written.  If
     * the data connection cannot be opened, null is returned (in which case
     * you may check the reply code to determine the exact reason for failure).
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public OutputStream storeUniqueFileStream(String remote)
            throws IOException;

    /**
     * Issues the FTP SMNT command to mount a different file system
     * structure.
     * <p>
     * @param pathname The pathname to mount.
     * @return True if successfully completed, false if not.
     * @throws IOException If an I/O error occurs while either sending a
     * command to the server or receiving a reply from the server.
     */
    public boolean structureMount(String pathname) throws IOException;
}
