/*
 * Wraps an attribute map and returns values as strings through toString, so a missing key or a
 * null value gives null.
 */
package com.valbetor.jraf.conf.bimis;

import java.util.Map;

/**
 * 会话配置：会话的属性，如hostname、port、endpoint等
 */
public class SessionConf {
	private Map attributes;

	public SessionConf(Map attributes) {
		this.attributes = attributes;
	}

	public String getAttributeStr(String name) {
		Object value = attributes.get(name);
		return null == value ? null : value.toString();
	}
}
