/*
 * Looks up a server's configuration by name through one shared, lazily created factory and returns
 * an MSAD or Notes client for that server's configured type, or null when no configuration or no
 * matching type exists.
 */
package com.valbetor.gw.base.ldap;

import com.valbetor.gw.base.ldap.client.LDAPClient;
import com.valbetor.gw.base.ldap.client.MSADClient;
import com.valbetor.gw.base.ldap.client.NotesClient;
import com.valbetor.jraf.BimisException;
import com.valbetor.jraf.conf.bimis.LDAPServerConf;
import com.valbetor.jraf.conf.bimis.LDAPServersConf;

/**
 * LDAPClientFactory is used to get a LDAP Client
 * 
 */
public class LDAPClientFactory {

	/**
	 * Stays null until the first getInstance call.
	 */
	private static LDAPClientFactory _instance = null;

	private LDAPClientFactory() {

	}

	public static LDAPClientFactory getInstance() {
		if (_instance == null) {
			_instance = new LDAPClientFactory();
		}
		return _instance;
	}

	/*
	 * Used to get a proper client, according to the LDAP server name
	 */
	public LDAPClient getClient(String serverName) throws BimisException {
		LDAPClient cl = null;

		LDAPServerConf conf = LDAPServersConf.getInstance().getLDAPServerConf(
				serverName);
		// An unknown server name yields null rather than an exception.
		if (conf == null)
			return null;

		String type = conf.getType();

		// The match is case-sensitive, so "msad" gives no client.
		if (type.equals("MSAD")) {
			cl = new MSADClient(serverName);
		} else if (type.equals("IBMNOTES")) {
			cl = new NotesClient(serverName);
		}

		return cl;
	}
}
