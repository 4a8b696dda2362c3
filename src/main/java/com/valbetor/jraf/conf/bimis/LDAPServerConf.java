/*
 * Wraps one directory server's type and its raw parameter map, and exposes named parameters
 * through getters. Every string getter turns a missing or empty value into null, and each subtree
 * flag is true only for the exact lowercase text true, so TRUE or yes counts as false.
 */
package com.valbetor.jraf.conf.bimis;

import java.util.Map;

/**
 * 一个目录服务器的配置：类型(MSAD/IBMNOTES)、地址、绑定用户、用户和角色的查找位置
 */
public class LDAPServerConf {
	private String type;
	private Map params;

	public LDAPServerConf(String type, Map params) {
		this.type = type;
		this.params = params;
	}

	private String get(String name) {
		String value = (String) params.get(name);
		return null == value || value.length() == 0 ? null : value;
	}

	public String getType() {
		return type;
	}

	/** 如 ldap://127.0.0.1:10389 */
	public String getUrl() {
		return get("url");
	}

	public String getBindDn() {
		return get("bind_dn");
	}

	public String getBindPassword() {
		return get("bind_password");
	}

	public String getUserBase() {
		return get("user_base");
	}

	public boolean isUserSubtree() {
		return "true".equals(get("user_subtree"));
	}

	public String getRoleBase() {
		return get("role_base");
	}

	public boolean isRoleSubtree() {
		return "true".equals(get("role_subtree"));
	}

	/** 存放用户口令的属性名，没有时为null */
	public String getUserPassword() {
		return get("user_password");
	}
}
