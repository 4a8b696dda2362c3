/*
 * Reads once, on the first getInstance call, the server attribute of the ldap_user element in
 * ldap_config.xml, which it reparses through LDAPServersConf.getConfig; without the file or the
 * element, the name stays null.
 */
package com.valbetor.jraf.conf.bimis;

import org.jdom.Element;

/**
 * LDAPServer服务校验用户所用的目录服务器：ldap_config.xml的ldap_user@server
 */
public class LDAPUserConf {
	private static LDAPUserConf instance = null;
	private String serverName;

	private LDAPUserConf() {
		Element root = LDAPServersConf.getConfig();
		if (null != root && null != root.getChild("ldap_user"))
			serverName = root.getChild("ldap_user").getAttributeValue("server");
	}

	public static synchronized LDAPUserConf getInstance() {
		if (null == instance) {
			instance = new LDAPUserConf();
		}
		return instance;
	}

	public String getServerName() {
		return serverName;
	}
}
