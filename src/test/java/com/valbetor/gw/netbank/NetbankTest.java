/*
 * Runs the netbank channel end to end. A child-process gateway whose listener uses DefaultAdapter,
 * two convertors and TuxedoSender answers requests sent with SocketClientImpl, and it receives
 * this JVM's java.library.path so the sender's native library loads. One gateway on port 3451
 * serves most tests, while tests needing another config start their own on 3452 or 3453 and stop
 * it in finally. Several assertions read the gateway's debug output to check what was sent to the
 * host.
 */
package com.valbetor.gw.netbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valbetor.gw.base.GatewayProcess;
import com.valbetor.gw.base.GatewayTest;
import com.valbetor.gw.base.SocketClientImpl;
import com.valbetor.gw.base.exception.HostConnectionTimeoutException;
import com.valbetor.gw.base.exception.HostException;
import com.valbetor.gw.base.exception.HostLogicException;
import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.PropList;

import java.io.File;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 网银渠道：子进程中的套接字网关经TuxedoSender和替身本地库(stubs/valbetor_appc.c)访问"主机"
 */
public class NetbankTest {
	static GatewayProcess gw;

	/** README中的网银渠道listener配置 */
	static String netbankConfig(String port, String wsnaddrParam) {
		// wsnaddrParam is inserted as given, so an empty string leaves the wsnaddr parameter out
		// entirely.
		String listener = "<listener class=\"com.valbetor.gw.netbank.event.DefaultListener\">\n"
				+ "<adapter class=\"com.valbetor.gw.netbank.adapter.DefaultAdapter\" module=\"netbank\">\n"
				+ "<convertor class=\"com.valbetor.gw.netbank.convert.StringConvertor\"/>\n"
				+ "<convertor class=\"com.valbetor.gw.netbank.convert.DoubleConvertor\"/>\n"
				+ "<sender class=\"com.valbetor.gw.netbank.output.TuxedoSender\">\n"
				+ "<param name=\"limitLens\">4096</param><param name=\"login\"></param><param name=\"userid\">00000</param>\n"
				+ wsnaddrParam + "<param name=\"service\">NETBANK</param>\n"
				+ "</sender></adapter></listener>";
		// (?s) lets .* cross line breaks, and the greedy match runs from the first <listener to
		// the last </listener>, so all listeners in the bundled file are replaced by this one.
		return GatewayProcess.shippedConfig().replaceAll("(?s)<listener .*</listener>", listener).replace("3434", port)
				.replace("<debug>false</debug>", "<debug>true</debug>")
				.replace("<log4j_path></log4j_path>", "<log4j_path>gwlog.properties</log4j_path>");
	}

	static GatewayProcess start(File home) throws Exception {
		// INFO overall with DEBUG for the netbank package, sent to the console so it lands in the
		// output GatewayProcess captures; the %m%n layout adds no prefix to messages.
		GatewayProcess.write(home, "gwlog.properties", "log4j.rootLogger=INFO, o\nlog4j.logger.com.valbetor.gw.netbank=DEBUG\n"
				+ "log4j.appender.o=org.apache.log4j.ConsoleAppender\nlog4j.appender.o.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.o.layout.ConversionPattern=%m%n\n");
		// Passes this JVM's java.library.path on so the child can load the same native library.
		return new GatewayProcess(home, "-Djava.library.path=" + System.getProperty("java.library.path"));
	}

	@BeforeClass
	public static void startGateway() throws Exception {
		gw = start(GatewayProcess.home(netbankConfig("3451", "<param name=\"wsnaddr\">//127.0.0.1:7001</param>")));
	}

	@AfterClass
	public static void stopGateway() {
		gw.stop();
	}

	static Element process(String port, PropHash p) throws Exception {
		// SocketClientImpl reads the port from this property, which is cleared in finally so one
		// call's port does not leak into the next.
		System.setProperty("socket_server.port", port);
		try {
			return new SocketClientImpl().process(p).getRootElement().getChild("Response");
		} finally {
			System.clearProperty("socket_server.port");
		}
	}

	static Element record(PropHash p) throws Exception {
		Element response = process("3451", p);
		assertEquals("0", response.getAttributeValue("result"));
		return response.getChild("Data").getChild("Record");
	}

	static PropHash qryacct() {
		PropHash p = new PropHash();
		p.put("prcscd", "qryacct");
		// The |, = and : characters check that these values reach the host escaped and come back
		// unchanged.
		p.put("acctno", "6222|0202=0000:1234");
		p.put("amount", "12.50");
		PropList details = new PropList();
		for (int i = 1; i <= 2; i++) {
			PropHash d = new PropHash();
			d.put("trandt", "2026120" + i);
			d.put("tranam", i + ".00");
			details.add(d);
		}
		p.put("details", details);
		return p;
	}

	static HostException failure(String port, PropHash p) throws Exception {
		System.setProperty("socket_server.port", port);
		try {
			return GatewayTest.failure(new SocketClientImpl(), p);
		} finally {
			System.clearProperty("socket_server.port");
		}
	}

	@Test
	public void requestWithListComesBackFromHost() throws Exception {
		Element record = record(qryacct());
		assertEquals("6222|0202=0000:1234", record.getChildText("acctno"));
		assertEquals("12.50", record.getChildText("amount"));
		Element list = record.getChild("Data");
		assertEquals("details", list.getAttributeValue("name"));
		List records = list.getChildren("Record");
		assertEquals(2, records.size());
		for (int i = 1; i <= 2; i++) {
			assertEquals("2026120" + i, ((Element) records.get(i - 1)).getChildText("trandt"));
			assertEquals(i + ".00", ((Element) records.get(i - 1)).getChildText("tranam"));
		}
	}

	@Test
	public void hostRefusalReachesClient() throws Exception {
		PropHash p = new PropHash();
		p.put("prcscd", "rspstest");
		p.put("acctno", "6222020200001234");
		p.put("rspscd", "99");
		HostException e = failure("3451", p);
		// rspscd 99 gives a HostLogicException carrying that code; rspscd 00 with erortx set still
		// fails, with erortx as the message.
		assertTrue(e instanceof HostLogicException);
		assertEquals("99", e.getCode());
		p.put("rspscd", "00");
		p.put("erortx", "账户不存在");
		e = failure("3451", p);
		assertTrue(e instanceof HostLogicException);
		assertEquals("账户不存在", e.getMessage());
	}

	@Test
	public void noWsnaddrIsConnectionError() throws Exception {
		// Without wsnaddr the error reaches the client as a HostConnectionTimeoutException whose
		// message holds [-101] and "no WSNADDR".
		GatewayProcess noAddr = start(GatewayProcess.home(netbankConfig("3452", "")));
		try {
			HostException e = failure("3452", qryacct());
			assertTrue(e instanceof HostConnectionTimeoutException);
			assertTrue(e.getMessage(), e.getMessage().contains("[-101]") && e.getMessage().contains("no WSNADDR"));
		} finally {
			noAddr.stop();
		}
	}

	/** 返回配置中循环域之后还有域，主机的应答中没有循环域；交易配置在主目录(路径含空格)中 */
	@Test
	public void fieldsAfterAMissingListAreKept() throws Exception {
		File home = GatewayProcess.home(netbankConfig("3453", "<param name=\"wsnaddr\">//127.0.0.1:7001</param>"));
		File prcscfg = new File(home, "prcscfg/netbank");
		prcscfg.mkdirs();
		// The response config puts the details list before acctno, and the request sends no
		// details.
		GatewayProcess.write(prcscfg, "qrylist.xml", "<Packet prcscd=\"qrylist\"><Request><Field name=\"prcscd\" type=\"String\"/>"
				+ "<Field name=\"acctno\" type=\"String\"/></Request><Response><Field name=\"details\" multi=\"true\"><Record>"
				+ "<Field name=\"trandt\" type=\"String\"/></Record></Field><Field name=\"acctno\" type=\"String\"/></Response></Packet>");
		GatewayProcess list = start(home);
		try {
			PropHash p = new PropHash();
			p.put("prcscd", "qrylist");
			p.put("acctno", "6222020200001234");
			assertEquals("6222020200001234", process("3453", p).getChild("Data").getChild("Record").getChildText("acctno"));
		} finally {
			list.stop();
		}
	}

	@Test
	public void bundleNamesReachHost() throws Exception {
		assertEquals("6222|0202=0000:1234", record(qryacct()).getChildText("acctno"));
		String out = gw.output();
		// Taking the last "Trans packet:" line ignores packets from earlier requests in the shared
		// output.
		String trans = out.substring(out.lastIndexOf("Trans packet:"));
		// The bundle carries the host's field names, for example acctno sent as custac with |, =
		// and : escaped by backslashes, and the list count as listnm=2.
		assertTrue(trans, trans.startsWith("Trans packet:prcscd=ac0101|custac=6222\\|0202\\=0000\\:1234|amount=12.50|listnm=2|1:=|2:tradat=20261201|"));
	}

	/** 最后发出的报文头中的会话号 */
	static String lastSession() {
		String out = gw.output();
		// Skips the 13 chars of "makePackage:" plus the newline, then takes chars 34 to 53, the
		// 20-char session field of the header.
		return out.substring(out.lastIndexOf("makePackage:\n") + 13).substring(34, 54);
	}

	@Test
	public void loginSessionIsCarriedByLaterRequests() throws Exception {
		PropHash login = new PropHash();
		login.put("prcscd", "userin");
		login.put("usidsession", "u001");
		login.put("passwd", "123456");
		String sessionid = record(login).getChildText("sessionid");
		// sessionid is Base64; the decoded value must be 20 chars once surrounding spaces are
		// trimmed.
		String session = new String(Base64.decodeBase64(sessionid.getBytes()));
		assertEquals(20, session.trim().length());

		PropHash p = qryacct();
		p.put("sessionid", sessionid);
		record(p);
		// The later request's header must carry the decoded session exactly, padding included,
		// since the untrimmed value is compared.
		assertEquals(session, lastSession());
		// 下一次登录得到新的会话号
		assertNotEquals(sessionid, record(login).getChildText("sessionid"));
	}
}
