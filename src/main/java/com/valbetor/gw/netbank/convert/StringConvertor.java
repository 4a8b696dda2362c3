/*
 * Convertor for the type name "String". Its pack and unPack both return the given string unchanged
 * and ignore the param element.
 */
package com.valbetor.gw.netbank.convert;

import com.valbetor.gw.base.convert.Convertor;

import org.jdom.Element;

/**
 * String输入输出转换
 */
public class StringConvertor implements Convertor {

	/* (non-Javadoc)
	 * @see com.valbetor.gw.base.convert.Convertor#type()
	 */
	public String type() {
		// Capitalised "String", unlike the lower-case "double" of DoubleConvertor.
		return "String";
	}

	/* (non-Javadoc)
	 * @see com.valbetor.gw.base.convert.Convertor#pack(java.lang.String, org.jdom.Element)
	 */
	public Object pack(String obj, Element param) {
		return obj;
	}

	/* (non-Javadoc)
	 * @see com.valbetor.gw.base.convert.Convertor#unPack(java.lang.String, org.jdom.Element)
	 */
	public Object unPack(String obj, Element param) {
		return obj;
	}

}
