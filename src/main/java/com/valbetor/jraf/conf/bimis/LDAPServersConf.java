/*
 * Reads ldap_config.xml from the classpath root once, on the first getInstance call, and keeps
 * each ldap_servers/server element as an LDAPServerConf under its name attribute. Each server's
 * param children become a map from name to trimmed text. A file that cannot be read or parsed, or
 * one without ldap_servers, leaves the table empty, so every lookup returns null; later edits to
 * the file are not seen once the instance exists.
 */
package com.valbetor.jraf.conf.bimis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

import com.valbetor.jraf.util.JDomUtil;

/**
 * 目录服务器配置：classpath中ldap_config.xml的ldap_servers/server，按name取
 */
public class LDAPServersConf {
	private static LDAPServersConf instance = null;
	private Map servers = new HashMap();

	private LDAPServersConf() {
		Element root = getConfig();
		if (null == root || null == root.getChild("ldap_servers"))
			return;
		Iterator it = root.getChild("ldap_servers").getChildren("server").iterator();
		while (it.hasNext()) {
			Element server = (Element) it.next();
			Map params = new HashMap();
			Iterator ps = server.getChildren("param").iterator();
			while (ps.hasNext()) {
				Element p = (Element) ps.next();
				params.put(p.getAttributeValue("name"), p.getTextTrim());
			}
			// A later server with the same name replaces the earlier one.
			servers.put(server.getAttributeValue("name"),
					new LDAPServerConf(server.getAttributeValue("type"), params));
		}
	}

	public static synchronized LDAPServersConf getInstance() {
		if (null == instance) {
			instance = new LDAPServersConf();
		}
		return instance;
	}

	/**
	 * @return 未配置时为null
	 */
	public LDAPServerConf getLDAPServerConf(String name) {
		return (LDAPServerConf) servers.get(name);
	}

	/**
	 * Parses the file afresh on each call; LDAPUserConf uses it too.
	 */
	static Element getConfig() {
		Document doc = JDomUtil.getDocument(LDAPServersConf.class.getResourceAsStream("/ldap_config.xml"));
		return null == doc ? null : doc.getRootElement();
	}
}
