/*
 * Convertor for the "double" type whose pack and unPack return the string unchanged and ignore
 * param.
 */
package com.valbetor.gw.netbank.convert;

import com.valbetor.gw.base.convert.Convertor;

import org.jdom.Element;

/**
 * Double输入输出转换
 */
public class DoubleConvertor implements Convertor {

	public String type() {
		return "double";
	}

	public Object pack(String obj, Element param) {
		return obj;
	}

	public Object unPack(String obj, Element param) {
		return obj;
	}

}
