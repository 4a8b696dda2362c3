/*
 * Exercises the bundled socket gateway. A server started once in this JVM on port 3434 answers the
 * ClientFactory client, socket clients and raw object streams, and each reply is checked against
 * one fixed expected record. One test starts a separate gateway in a child process on port 3435 to
 * check debug packet output and a log4j file named in the listener config.
 */
package com.valbetor.gw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valbetor.gw.base.exception.HostConnectionTimeoutException;
import com.valbetor.gw.base.exception.HostException;
import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.PropList;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class GatewayTest {

	/** 在本JVM中启动随包配置的套接字网关(127.0.0.1:3434) */
	@BeforeClass
	public static void startServer() throws Exception {
		// main runs in a daemon thread so the server does not keep the test JVM alive.
		Thread server = new Thread() {
			public void run() {
				SocketServerImpl.main(new String[0]);
			}
		};
		server.setDaemon(true);
		server.start();
		// Tries up to 300 times, 100 ms apart (about 30 seconds), until a connection to 3434
		// succeeds; if none does, the method still returns and the tests fail on their own
		// connections.
		for (int i = 0; i < 300; i++) {
			try {
				new Socket("127.0.0.1", 3434).close();
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	static PropHash request(String prcscd) {
		PropHash p = new PropHash();
		p.put("prcscd", prcscd);
		p.put("acctno", "6222020200001234");
		p.put("amount", "12.50");
		PropList details = new PropList();
		PropHash d = new PropHash();
		d.put("trandt", "20261201");
		d.put("tranam", "3.00");
		details.add(d);
		p.put("details", details);
		return p;
	}

	/**
	 * Expects result 0, fixed record fields and a details list of three identical records,
	 * whatever the request's single detail line holds (its tranam 3.00 comes back as -20.00).
	 */
	static void assertDefaults(Document doc) {
		Element response = doc.getRootElement().getChild("Response");
		assertEquals("0", response.getAttributeValue("result"));
		Element record = response.getChild("Data").getChild("Record");
		assertEquals("6222020200001234", record.getChildText("acctno"));
		assertEquals("张三", record.getChildText("acctna"));
		assertEquals("1000.50", record.getChildText("balance"));
		Element list = record.getChild("Data");
		assertEquals("details", list.getAttributeValue("name"));
		List records = list.getChildren("Record");
		assertEquals(3, records.size());
		for (int i = 0; i < 3; i++) {
			assertEquals("20261201", ((Element) records.get(i)).getChildText("trandt"));
			assertEquals("-20.00", ((Element) records.get(i)).getChildText("tranam"));
		}
	}

	@Test
	public void inProcessClientAnswersFromConfiguredDefaults() throws Exception {
		assertDefaults(ClientFactory.getClient().process(request("qryacct")));
	}

	@Test
	public void socketClientIsAnsweredOnEachNewConnection() throws Exception {
		// Two separate clients show that a new connection is answered after the first client's
		// request is done.
		assertDefaults(new SocketClientImpl().process(request("qryacct")));
		assertDefaults(new SocketClientImpl().process(request("qryacct")));
	}

	/** 不是请求报文的类：不读出对象，关闭连接 */
	@Test
	public void objectOfAnotherClassIsRefused() throws Exception {
		// The server must close the connection on a HashMap, so an IOException from readObject
		// passes and any reply fails the test.
		Socket s = new Socket("127.0.0.1", 3434);
		try {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeObject(new HashMap());
			out.flush();
			new ObjectInputStream(s.getInputStream()).readObject();
			fail("answered");
		} catch (IOException refused) {
		} finally {
			s.close();
		}
	}

	/**
	 * Returns the HostException thrown by the call; fail() throws, so the final return is never
	 * reached.
	 */
	public static HostException failure(Client client, PropHash p) throws Exception {
		try {
			client.process(p);
		} catch (HostException e) {
			return e;
		}
		fail("no HostException");
		return null;
	}

	@Test
	public void errorsReachTheClient() throws Exception {
		assertTrue(failure(new SocketClientImpl(), request("nosuch")).getMessage().contains("交易未定义"));
		PropHash noPrcscd = request("qryacct");
		noPrcscd.remove("prcscd");
		assertTrue(failure(ClientFactory.getClient(), noPrcscd).getMessage().contains("处理码不能为Null"));
		PropHash tooLong = request("qryacct");
		// new char[1100] holds only NUL chars, and replacing them gives an acctno of 1100 '1'
		// digits, which must be refused for its length.
		tooLong.put("acctno", new String(new char[1100]).replace('\0', '1'));
		HostException e = failure(ClientFactory.getClient(), tooLong);
		assertTrue(e instanceof HostConnectionTimeoutException);
		assertTrue(e.getMessage(), e.getMessage().startsWith("报文长度超过最大值"));
	}

	@Test
	public void debugPrintsPacketsAndLog4jPathIsFollowed() throws Exception {
		// Rewrites the bundled config to port 3435, debug on, and a log4j file named relative to
		// the home directory, so this gateway does not clash with the one on 3434.
		String config = GatewayProcess.shippedConfig().replace("3434", "3435")
				.replace("<debug>false</debug>", "<debug>true</debug>")
				.replace("<log4j_path></log4j_path>", "<log4j_path>gwlog.properties</log4j_path>");
		File home = GatewayProcess.home(config);
		File log = new File(home, "gw.log");
		GatewayProcess.write(home, "gwlog.properties", "log4j.rootLogger=INFO, f\nlog4j.appender.f=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.f.File=" + log.getPath() + "\nlog4j.appender.f.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.f.layout.ConversionPattern=GWLOG %m%n\n");
		GatewayProcess gw = new GatewayProcess(home);
		try {
			// SocketClientImpl is pointed at 3435 through this property; finally clears it so
			// later tests use the default port again.
			System.setProperty("socket_server.port", "3435");
			assertDefaults(new SocketClientImpl().process(request("qryacct")));
			String out = gw.output();
			assertTrue(out, out.contains("Receive packet:") && out.contains("Trans packet:") && out.contains("Std return packet:"));
			// The GWLOG prefix comes from the layout in gwlog.properties, so finding it proves the
			// log4j_path setting was loaded.
			assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("GWLOG Server started on"));
		} finally {
			System.clearProperty("socket_server.port");
			gw.stop();
		}
	}
}
