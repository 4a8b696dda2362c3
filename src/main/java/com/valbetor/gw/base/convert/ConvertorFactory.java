/*
 * Holds convertors keyed by their type; a lookup of an unregistered type gets a fresh pass-through
 * convertor that returns the value unchanged.
 */
package com.valbetor.gw.base.convert;

import java.util.HashMap;

import org.jdom.Element;

/**
 * 
 * 数据转换器管理工厂，所有的数据转换器需要统一注册到这里,例如：流程适配器注册时需要注册该转换器.
 *
 */
public class ConvertorFactory {
	private HashMap convertors = new HashMap();

	/**
	 * Add the Convertor to this Factory.
	 */
	public ConvertorFactory addConvertor(Convertor ct) {
		// A later convertor with the same type replaces the earlier one; returning this allows
		// chained adds.
		convertors.put(ct.type(), ct);
		return this;
	}

	/**
	 * Get the Convertor.
	 */
	public Convertor getConvertor(String key) {
		Convertor ct = (Convertor) convertors.get(key);
		if (null == ct) {
			return new Convertor(){
				public String type() {
					return "default";
				}
				public Object pack(String obj, Element param) {
					return obj;
				}

				public Object unPack(String obj, Element param) {
					return obj;
				}};
		}
		return ct;
	}
}
