/*
 * Runs directory operations through LDAPClientFactory against an LDAP server started by
 * ActiveDirectoryStandIn on port 10389 and loaded from an LDIF file. The same keystore path is
 * given to the server and set as the client trust store. Server state is shared by all tests in
 * the class, so each test adds users under its own codes. Results from the client are compared
 * with entries read directly from the server.
 */
package com.valbetor.gw.base.ldap;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ad.ActiveDirectoryStandIn;

import com.valbetor.gw.base.ldap.client.LDAPClient;
import com.valbetor.gw.base.ldap.client.MSADClient;
import com.valbetor.gw.base.ldap.client.NotesClient;
import com.valbetor.gw.base.ldap.user.LDAPRoleInfo;
import com.valbetor.gw.base.ldap.user.LDAPUserInfo;

/** Directory jobs against the Active Directory stand-in on the port of ldap_config.xml's AD server. */
public class LDAPClientTest {
	static final String STAFF = "OU=Staff,DC=valbetor,DC=com";
	static ActiveDirectoryStandIn ad;

	@BeforeClass
	public static void start() throws Exception {
		// the client trusts the stand-in's certificate (set before the JVM's first TLS use)
		System.setProperty("javax.net.ssl.trustStore", "target/ad-standin.jks");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		ad = ActiveDirectoryStandIn.start(10389, "stubs/ad/ad-base.ldif", "target/ad-standin.jks");
	}

	@AfterClass
	public static void stop() {
		ad.stop();
	}

	static LDAPClient client() throws Exception {
		// Clients are looked up by the configured server name AD.
		return LDAPClientFactory.getInstance().getClient("AD");
	}

	/**
	 * Linear search by user code; it returns null when nothing matches, which the delete test
	 * relies on.
	 */
	static LDAPUserInfo find(List users, String code) {
		for (Iterator it = users.iterator(); it.hasNext();) {
			LDAPUserInfo u = (LDAPUserInfo) it.next();
			if (code.equals(u.getUserCode()))
				return u;
		}
		return null;
	}

	@Test
	public void addAndListUsers() throws Exception {
		LDAPClient cl = client();
		assertTrue(cl instanceof MSADClient);
		assertTrue(cl.addUser(new LDAPUserInfo("zhang3", "张三", "Pwd#zhang3", "z3@valbetor.com", null, null), STAFF));
		assertTrue(cl.addUser(new LDAPUserInfo("li4", "李四", "Pwd#li4", "l4@valbetor.com", null, null), STAFF));
		List users = client().listUsers();
		for (int i = 0; i < 2; i++) {
			String code = i == 0 ? "zhang3" : "li4";
			LDAPUserInfo u = find(users, code);
			assertEquals(i == 0 ? "张三" : "李四", u.getUserName());
			assertEquals("CN=" + code + "," + STAFF, u.getDn());
			// The raw objectGUID bytes are read from the server and converted with
			// LDAPHelper.getGUIDString, which must give the same string the client reports.
			byte[] guid = ad.getEntry(u.getDn()).getAttributeValueBytes("objectGUID");
			assertEquals(LDAPHelper.getGUIDString(guid), u.getGuid());
			// 普通账户、密码不过期，不允许可逆加密保存密码
			assertEquals("66048", ad.getEntry(u.getDn()).getAttributeValue("userAccountControl"));
		}
	}

	@Test
	public void userByCodeAndPassword() throws Exception {
		assertTrue(client().addUser(new LDAPUserInfo("wang5", "王五", "Pwd#wang5", null, null, null), STAFF));
		LDAPClient cl = client();
		LDAPUserInfo u = cl.getUserInfoByCode("wang5");
		assertEquals("王五", u.getUserName());
		assertEquals("CN=wang5," + STAFF, u.getDn());
		u.setUserPasswd("Pwd#wang5");
		// verifyPassword binds with the DN from getUserInfoByCode, so both the DN and the password
		// must be right for true.
		assertTrue(cl.verifyPassword(u));
		u.setUserPasswd("wrong");
		assertFalse(cl.verifyPassword(u));
	}

	@Test
	public void updateAndDeleteUser() throws Exception {
		assertTrue(client().addUser(new LDAPUserInfo("zhao6", "赵六", "Pwd#zhao6", null, null, null), STAFF));
		LDAPClient cl = client();
		// One update changes the display name and the password; afterwards the new password must
		// bind and the old one must not.
		assertTrue(cl.updateUser(new LDAPUserInfo("zhao6", "赵六六", "New#zhao6", null, null, null)));
		assertEquals("赵六六", find(client().listUsers(), "zhao6").getUserName());
		LDAPUserInfo u = cl.getUserInfoByCode("zhao6");
		u.setUserPasswd("New#zhao6");
		assertTrue(cl.verifyPassword(u));
		u.setUserPasswd("Pwd#zhao6");
		assertFalse(cl.verifyPassword(u));
		assertTrue(client().deleteUser("zhao6"));
		assertNull(find(client().listUsers(), "zhao6"));
		// Deleting the same code a second time returns false instead of throwing.
		assertFalse(client().deleteUser("zhao6"));
	}

	@Test
	public void listSecurityGlobalGroups() throws Exception {
		List roles = client().listRoles();
		// Exactly one role is expected from the loaded data, with its DN, groupType and member
		// list as stored.
		assertEquals(1, roles.size());
		LDAPRoleInfo r = (LDAPRoleInfo) roles.get(0);
		assertEquals("CN=Tellers,OU=Roles,DC=valbetor,DC=com", r.getDn());
		assertEquals(Integer.valueOf(0x80000002), r.getGroupType());
		assertEquals("[CN=Administrator,CN=Users,DC=valbetor,DC=com]", r.getMembers().toString());
	}

	@Test
	public void clientByServerType() throws Exception {
		// An unknown server name gives null, and the NOTES client returns null or false from its
		// operations instead of acting.
		assertNull(LDAPClientFactory.getInstance().getClient("NOSUCH"));
		LDAPClient notes = LDAPClientFactory.getInstance().getClient("NOTES");
		assertTrue(notes instanceof NotesClient);
		assertNull(notes.listUsers());
		assertFalse(notes.addUser(new LDAPUserInfo("a", "a", "a", null, null, null), STAFF));
	}
}
