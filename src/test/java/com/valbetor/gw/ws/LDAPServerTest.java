/*
 * Starts a local LDAP directory from an LDIF file, adds one user entry through an administrator
 * bind, collects LogSoap's log4j messages in a buffer and starts the in-process web host; the
 * tests then fetch both services' WSDL pages and call LDAPServerImpl's checkLDAPUser and
 * getLDAPUserInfo, checking their results and the logged SOAP messages.
 */
package com.valbetor.gw.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.ActiveDirectoryStandIn;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.valbetor.gw.ws.client.LDAPServerImpl;
import com.valbetor.gw.ws.handler.LogSoap;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LDAPServer服务：Web服务主机和Active Directory替身(stubs/ad)都在本JVM中 */
public class LDAPServerTest {
	static ActiveDirectoryStandIn ad;
	/**
	 * Shared by all tests; logSoapLogsRequestAndResponse empties it first so that messages from
	 * earlier tests do not count.
	 */
	static final StringBuffer soapLog = new StringBuffer();

	@BeforeClass
	public static void start() throws Exception {
		ad = ActiveDirectoryStandIn.start(10389, "stubs/ad/ad-base.ldif", "target/ad-standin.jks");
		LDAPConnection c = new LDAPConnection("127.0.0.1", 10389, "CN=Administrator,CN=Users,DC=valbetor,DC=com", "Admin#2024");
		// The entry's password is what checkLDAPUser must bind with, and getLDAPUserInfo must not
		// return it.
		c.add("dn: CN=li4,OU=Staff,DC=valbetor,DC=com", "objectClass: user", "cn: li4", "sAMAccountName: li4",
				"displayName: 李四", "userPassword: Pwd#li4");
		c.close();
		// An appender with no layout that keeps only each event's rendered message.
		Logger.getLogger(LogSoap.class).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				soapLog.append(e.getRenderedMessage()).append('\n');
			}
			public boolean requiresLayout() {
				return false;
			}
			public void close() {
			}
		});
		WebHost.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebHost.stop();
		ad.stop();
	}

	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The \A delimiter matches only at the start of input, so next returns the whole body as
		// one token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void servicesAnswerWithTheirWsdl() throws Exception {
		assertTrue(get("http://localhost:8080/services/LDAPServer?wsdl").contains("<wsdl:operation name=\"checkLDAPUser\">"));
		assertTrue(get("http://localhost:8080/services/BimisServer?wsdl").contains("<wsdl:operation name=\"doPost\">"));
	}

	@Test
	public void checkLDAPUserBindsWithTheStoredPassword() {
		assertEquals("true", new LDAPServerImpl(null).invoke("checkLDAPUser", "li4"));
		// A name with no directory entry gives false rather than an error.
		assertEquals("false", new LDAPServerImpl(null).invoke("checkLDAPUser", "nosuch"));
	}

	@Test
	public void getLDAPUserInfoGivesTheUser() {
		String info = new LDAPServerImpl(null).invoke("getLDAPUserInfo", "li4");
		// The message argument is the returned text, so a failure shows what came back.
		assertTrue(info, info.contains("userCode=li4") && info.contains("userName=李四")
				&& info.contains("dn=CN=li4,OU=Staff,DC=valbetor,DC=com") && !info.contains("Pwd#li4"));
	}

	@Test
	public void logSoapLogsRequestAndResponse() {
		soapLog.setLength(0);
		new LDAPServerImpl(null).invoke("checkLDAPUser", "nosuch");
		String log = soapLog.toString();
		assertTrue(log, log.contains("Soap.RequestMessage=") && log.contains("<checkLDAPUser ")
				&& log.contains("Soap.ResponseMessage=") && log.contains("<checkLDAPUserReturn"));
	}
}
