/*
 * Keeps one lazily created parameter table per sender class in a shared static map, so every
 * caller asking for the same class gets the same table.
 */
package com.valbetor.gw.base.output;

import java.util.Hashtable;

public class SenderUtil {
	private static Hashtable paramsConfig = new Hashtable();

	/**
	 * 取发送器在listener_config.xml中配置的参数
	 */
	public static synchronized Hashtable getParamsConfig(Class cls) {
		Hashtable params = (Hashtable) paramsConfig.get(cls);
		if (null == params) {
			params = new Hashtable();
			paramsConfig.put(cls, params);
		}
		return params;
	}
}
