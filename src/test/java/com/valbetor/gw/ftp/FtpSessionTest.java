/*
 * Tests FtpSessionFactory against two servers started on the loopback interface: an Apache
 * FtpServer whose user gw writes under ftpRoot, and a MINA SSHD server whose SFTP file system is
 * rooted at sftpRoot. Sessions work in remote directory /in, and exercise() runs the same file and
 * directory operations through IFtpClient for either protocol. It checks each result through the
 * client and on local disk. user.home is redirected to a temporary directory, so SFTP host-key
 * checks read a known_hosts file the tests write, and it is restored after the class.
 */
package com.valbetor.gw.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbetor.gw.ftp.client.FtpSession;
import com.valbetor.gw.ftp.client.FtpSessionConf;
import com.valbetor.gw.ftp.client.FtpSessionFactory;
import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.services.JrafSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 在127.0.0.1上启动真实的FTP服务(Apache FtpServer)和SSH/SFTP服务(Apache MINA SSHD) */
public class FtpSessionTest {

	/**
	 * All three sit under one temporary directory: ftpRoot and sftpRoot are the server roots, each
	 * with an in subdirectory, and home is the redirected user.home.
	 */
	static File ftpRoot, sftpRoot, home;
	static DefaultFtpServer ftpServer;
	static SshServer sshd;
	static int ftpPort, sshPort;
	/**
	 * Captured at class load so stopServers can put it back after startServers redirects
	 * user.home.
	 */
	static String oldHome = System.getProperty("user.home");

	@BeforeClass
	public static void startServers() throws Exception {
		File tmp = Files.createTempDirectory("gw-ftp").toFile();
		ftpRoot = new File(tmp, "ftp");
		sftpRoot = new File(tmp, "sftp");
		home = new File(tmp, "home");
		new File(ftpRoot, "in").mkdirs();
		new File(sftpRoot, "in").mkdirs();
		home.mkdirs();

		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// The free port is stored in ftpPort in the same expression so sessions can reach the
		// server later.
		lf.setPort(ftpPort = freePort());
		sf.addListener("default", lf.createListener());
		BaseUser user = new BaseUser();
		user.setName("gw");
		user.setPassword("secret");
		user.setHomeDirectory(ftpRoot.getPath());
		// WritePermission is what allows the store, rename, delete and directory calls in exercise
		// to succeed on the FTP side.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		sf.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		sf.getUserManager().save(user);
		ftpServer = (DefaultFtpServer) sf.createServer();
		ftpServer.start();

		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(sshPort = freePort());
		// The host key is generated and kept in the temporary directory; knownHosts later reads
		// its public half.
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(tmp, "hostkey").toPath()));
		sshd.setPasswordAuthenticator(new PasswordAuthenticator() {
			// Accepts only the same user and password as the FTP account, so both protocols share
			// one session config apart from the port.
			public boolean authenticate(String u, String p, ServerSession s) {
				return "gw".equals(u) && "secret".equals(p);
			}
		});
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Because the SFTP file system is rooted at sftpRoot, remote /in maps to sftpRoot/in on
		// disk.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot.toPath()));
		sshd.start();
		// Set only after both servers are up, so the client's known_hosts lookups go to the
		// temporary home.
		System.setProperty("user.home", home.getPath());
	}

	@AfterClass
	public static void stopServers() throws Exception {
		System.setProperty("user.home", oldHome);
		ftpServer.stop();
		sshd.stop();
	}

	/**
	 * Binding port 0 lets the system pick an unused port, which is released here for the server to
	 * bind.
	 */
	static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * One attribute map serves both protocols, with only port and password varying; remotepathname
	 * /in is the directory sessions start in.
	 */
	static SessionConf sessionConf(int port, String password) {
		Map attrs = new HashMap();
		attrs.put("hostname", "127.0.0.1");
		attrs.put("port", String.valueOf(port));
		attrs.put("username", "gw");
		attrs.put("password", password);
		attrs.put("remotepathname", "/in");
		attrs.put("encoding", "UTF-8");
		return new SessionConf(attrs);
	}

	static FtpFile find(FtpFile[] files, String name) {
		for (int i = 0; i < files.length; i++) {
			// Null entries in the listing are skipped.
			if (files[i] != null && name.equals(files[i].getName())) {
				return files[i];
			}
		}
		return null;
	}

	/** 在当前目录(远端/in)上做存、列、取、改名、删、建/进/退/删目录 */
	static void exercise(IFtpClient c, File dir) throws Exception {
		byte[] data = "交易明细 20261201\n".getBytes("UTF-8");
		assertTrue(c.storeFile("a.txt", new ByteArrayInputStream("hel".getBytes())));
		// The server must join hel and lo into hello, as checked below, proving appendFile adds to
		// the file instead of replacing it.
		assertTrue(c.appendFile("a.txt", new ByteArrayInputStream("lo".getBytes())));
		// Counted after a.txt exists, so the three unique stores below must each create a new file
		// and not overwrite it.
		int n = dir.list().length;
		assertTrue(c.storeUniqueFile("a.txt", new ByteArrayInputStream("new".getBytes())));
		assertTrue(c.storeUniqueFile(new ByteArrayInputStream("new".getBytes())));
		// Closing the stream ends that upload, and completePendingCommand must then succeed before
		// the next command is sent.
		c.storeUniqueFileStream("a.txt").close();
		assertTrue(c.completePendingCommand());
		// Three new files: two from storeUniqueFile and one from the stream.
		assertEquals(n + 3, dir.list().length);
		assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(dir, "a.txt").toPath()));
		// A non-ASCII name checks the configured UTF-8 encoding for file names, and the byte
		// comparison checks the content arrives unchanged.
		assertTrue(c.storeFile("报表.txt", new ByteArrayInputStream(data)));
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "报表.txt").toPath()));
		List names = Arrays.asList(c.listNames());
		assertTrue(names.toString(), names.contains("a.txt") && names.contains("报表.txt"));
		FtpFile[] files = c.listFiles();
		// 5 is the length of hello.
		assertEquals(5, find(files, "a.txt").getSize());
		assertEquals(data.length, find(files, "报表.txt").getSize());
		long age = System.currentTimeMillis() - find(files, "a.txt").getTimestamp().getTimeInMillis();
		// Only requires the listed time to lie within 24 hours of the local clock, either way.
		assertTrue("timestamp " + age, Math.abs(age) < 24 * 3600 * 1000L);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(c.retrieveFile("报表.txt", out));
		assertArrayEquals(data, out.toByteArray());

		assertTrue(c.rename("a.txt", "b.txt"));
		names = Arrays.asList(c.listNames());
		assertTrue(names.contains("b.txt") && !names.contains("a.txt"));
		assertTrue(c.deleteFile("b.txt"));
		assertFalse(new File(dir, "b.txt").exists());
		assertTrue(c.makeDirectory("sub"));
		// A relative path into the new subdirectory works without changing directory.
		assertTrue(c.storeFile("sub/c.txt", new ByteArrayInputStream("abc".getBytes())));
		assertEquals(3, find(c.listFiles("/in/sub"), "c.txt").getSize());
		// Listing a missing directory gives an empty array, not null.
		assertEquals(0, c.listFiles("/in/none").length);
		assertTrue(c.deleteFile("sub/c.txt"));
		assertTrue(c.changeWorkingDirectory("sub"));
		// The working directory is reported as an absolute path under /in.
		assertEquals("/in/sub", c.printWorkingDirectory());
		assertTrue(c.changeWorkingDirectory("/in"));
		assertTrue(c.removeDirectory("sub"));
		assertFalse(new File(dir, "sub").exists());
		// Once sub is removed, changing into it must fail.
		assertFalse(c.changeWorkingDirectory("sub"));
	}

	@Test
	public void ftpFromSessionConfAndFtpSessionConf() throws Exception {
		// The protocol is chosen when the session is opened; the FTP session starts in
		// remotepathname, as the next assertion checks.
		IFtpClient c = new FtpSessionFactory(sessionConf(ftpPort, "secret"), null).openFtpSession("FTP");
		assertEquals("/in", c.printWorkingDirectory());
		exercise(c, new File(ftpRoot, "in"));
		((JrafSession) c).close();

		// The same server reached through an FtpSessionConf built with setters; the file stored by
		// exercise must still be listed.
		FtpSessionConf conf = new FtpSessionConf();
		conf.setHostname("127.0.0.1");
		conf.setPort(String.valueOf(ftpPort));
		conf.setUsername("gw");
		conf.setPassword("secret");
		conf.setRemotePathName("/in");
		conf.setEncoding("UTF-8");
		FtpSession s = new FtpSessionFactory(conf).openFtpSession();
		assertEquals("/in", s.printWorkingDirectory());
		assertTrue(Arrays.asList(s.listNames()).contains("报表.txt"));
		s.close();

		// A rejected login gives null, not an exception.
		assertNull(new FtpSessionFactory(sessionConf(ftpPort, "wrong"), null).openFtpSession("FTP"));
	}

	/** 把服务端公钥写入 user.home/.ssh/known_hosts，写入前先删去 */
	static void knownHosts(boolean trust) throws Exception {
		// Deleted first so a key written by an earlier test cannot carry over.
		File kh = new File(home, ".ssh/known_hosts");
		kh.getParentFile().mkdirs();
		kh.delete();
		if (trust) {
			String key = PublicKeyEntry.toString(sshd.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
			// The entry uses the [host]:port form followed by the encoded public key, matching the
			// host and port the session connects to.
			Files.write(kh.toPath(), ("[127.0.0.1]:" + sshPort + " " + key + "\n").getBytes());
		}
	}

	@Test
	public void sftpChecksHostKeyThenWorks() throws Exception {
		FtpSessionFactory f = new FtpSessionFactory(sessionConf(sshPort, "secret"), null);
		knownHosts(false);
		// With no known_hosts entry, the SSH session is not opened.
		assertNull(f.openFtpSession("SSH"));

		knownHosts(true);
		// With the key trusted but no SFTP subsystem, opening still fails, so the success below
		// needs both the host key and the subsystem.
		sshd.setSubsystemFactories(Collections.emptyList());
		assertNull(f.openFtpSession("SSH"));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		IFtpClient c = f.openFtpSession("SSH");
		assertNotNull(c);
		assertTrue(c.changeWorkingDirectory("/in"));
		exercise(c, new File(sftpRoot, "in"));
		((JrafSession) c).close();
	}

	static int ftpConnections() {
		// Current connection count taken from the FTP server's own statistics.
		return ftpServer.getServerContext().getFtpStatistics().getCurrentConnectionNumber();
	}

	@Test
	public void parentCloseDisconnectsChildSessions() throws Exception {
		// The FTP session is attached to the parent through openSession and the SFTP one through
		// add; closing the parent must end both.
		JrafSession parent = new JrafSession(null, null);
		assertNotNull(new FtpSessionFactory(sessionConf(ftpPort, "secret"), null).openSession(null, parent));
		knownHosts(true);
		IFtpClient sftp = new FtpSessionFactory(sessionConf(sshPort, "secret"), null).openFtpSession("SSH");
		parent.add((JrafSession) sftp);
		assertTrue(ftpConnections() > 0 && !sshd.getActiveSessions().isEmpty());

		parent.close();
		// Server-side counts can lag behind the client close, so this polls up to 50 times, 100 ms
		// apart, before asserting.
		for (int i = 0; i < 50 && (ftpConnections() > 0 || !sshd.getActiveSessions().isEmpty()); i++) {
			Thread.sleep(100);
		}
		assertEquals(0, ftpConnections());
		assertTrue(sshd.getActiveSessions().isEmpty());
	}
}
