/*
 * Drives the Bimis gateway through the web host started once for the class: WSSessionFactory
 * sessions log in with the configured user and password, doPost sends a request packet and parses
 * the reply, a plain Axis call reaches encodePassword, and WSClientFactory pools clients logged in
 * as a configured user but not those logged in as the current authenticated user.
 */
package com.valbetor.gw.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valbetor.gw.ws.client.WSClient;
import com.valbetor.gw.ws.client.WSClientFactory;
import com.valbetor.gw.ws.client.bimis.Bimis;
import com.valbetor.gw.ws.client.bimis.BimisServiceLocator;
import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.security.Authenticator;
import com.valbetor.jraf.security.UserAuthenticator;
import com.valbetor.jraf.services.BimisUser;
import com.valbetor.jraf.util.JDomUtil;
import com.valbetor.jraf.util.PkgUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BimisTest {
	static final String ENDPOINT = "http://localhost:8080/services/BimisServer";

	@BeforeClass
	public static void start() throws Exception {
		WebHost.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebHost.stop();
	}

	/**
	 * Builds the map both factories read: endpoint, locator class, user code, and a password that
	 * the tests vary to compare good and bad logins.
	 */
	static SessionConf conf(String passwd) {
		Map m = new HashMap();
		m.put("endpoint", ENDPOINT);
		m.put("locator", BimisServiceLocator.class.getName());
		m.put("usercode", "bimis");
		m.put("passwd", passwd);
		return new SessionConf(m);
	}

	static WSSession session(String passwd) {
		// A new factory per call, so no session is shared between calls.
		return (WSSession) new WSSessionFactory(conf(passwd), null).openSession(null, null);
	}

	@Test
	public void openSessionLogsIn() throws Exception {
		WSSession s = session("bimis123");
		assertTrue(s.checkLogin());
		assertTrue(s.login());
		WSSession wrong = session("wrong");
		// A wrong password makes checkLogin and login return false rather than throw.
		assertFalse(wrong.checkLogin());
		assertFalse(wrong.login());
	}

	/**
	 * Sets request fields by slash paths, one of them inside a nested details record, and returns
	 * the Response element of the reply.
	 */
	static Element post(String prcscd) throws Exception {
		PkgUtil req = PkgUtil.buildPlainPkg();
		req.setText("/DataPacket/Request/prcscd", prcscd);
		req.setText("/DataPacket/Request/acctno", "6222020200001234");
		req.setText("/DataPacket/Request/details/Record/trandt", "20261201");
		PkgUtil rsp = session("bimis123").doPost(req);
		return rsp.getPkg().getRootElement().getChild("Response");
	}

	@Test
	public void doPostReachesTheGateway() throws Exception {
		Element ok = post("qryacct");
		assertEquals("0", ok.getAttributeValue("result"));
		Element record = ok.getChild("Data").getChild("Record");
		assertEquals("张三", record.getChildText("acctna"));
		// The record holds its own Data element with three nested Records.
		assertEquals(3, record.getChild("Data").getChildren("Record").size());
		Element unknown = post("nosuch");
		// An unknown transaction code gives result -2 with an Error text instead of an exception.
		assertEquals("-2", unknown.getAttributeValue("result"));
		assertEquals("交易未定义!", unknown.getChildText("Error"));
	}

	@Test
	public void encodePasswordOverSoap() throws Exception {
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(new URL(ENDPOINT));
		call.setOperationName("encodePassword");
		call.addParameter("plainPassword", XMLType.XSD_STRING, ParameterMode.IN);
		call.setReturnType(XMLType.XSD_STRING);
		// The expected value is fixed, so any change in how the server encodes passwords fails
		// here.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", call.invoke(new Object[] { "abc" }));
	}

	@Test
	public void pooledClientIsLoggedInAndKept() throws Exception {
		WSClientFactory f = new WSClientFactory(conf("bimis123"), null);
		WSClient c = (WSClient) f.openSession(null, null);
		assertTrue(((Bimis) c.getStub()).checkLogin());
		c.close();
		WSClient again = (WSClient) f.openSession(null, null);
		// close gives the client back to the factory, and the next openSession returns that same
		// instance, still logged in.
		assertSame(c, again);
		assertTrue(((Bimis) again.getStub()).checkLogin());
	}

	/** 没配置用户：客户端以当前用户登录，关闭后不给别的用户 */
	@Test
	public void clientOfTheCurrentUserIsNotPooled() throws Exception {
		// No usercode or passwd entries, unlike conf.
		Map m = new HashMap();
		m.put("endpoint", ENDPOINT);
		m.put("locator", BimisServiceLocator.class.getName());
		WSClientFactory f = new WSClientFactory(new SessionConf(m), null);
		Authenticator.setAuthenticator(new UserAuthenticator(BimisUser.getAndVerifyPassword("bimis", "bimis123", null)));
		WSClient c = (WSClient) f.openSession(null, null);
		assertTrue(((Bimis) c.getStub()).checkLogin());
		c.close();
		Authenticator.setAuthenticator(null);
		// Clearing the authenticator first means this openSession runs with no current user, and
		// the client it returns must carry a null user code.
		assertNull(((WSClient) f.openSession(null, null)).getUserCode());
	}
}
