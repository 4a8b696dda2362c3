/*
 * Looks up transaction configuration documents by module and processing code and builds JDOM
 * request and reply elements from them. createRequest reads the processing code from the request
 * hash, finds that code's document in the static table set by initPrcsConfig, and copies its
 * Request/Field list, filling each field from the hash and recursing into Record templates for
 * fields marked multi. createResponse builds the DataPacket/Response reply without consulting any
 * configuration.
 */
package com.valbetor.gw.base.util;

import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 交易配置工具：按模块和处理码取交易配置，构造标准请求报文和返回报文
 */
public class PrcsConfigUtil {
	// 模块名 -> (处理码 -> 交易配置Document)
	private static Hashtable prcsConfig = new Hashtable();

	public static void initPrcsConfig(Hashtable configs) {
		// Keeps the caller's table itself rather than a copy, so later changes to that table are
		// visible to lookups.
		prcsConfig = configs;
	}

	/**
	 * 取请求中的处理码，没有时返回null
	 */
	public static String getPrcscdFromReq(PropHash phash) {
		return (String) phash.get(Dictionary.PRCSCD);
	}

	private static Element getConfig(String module, String prcscd) {
		Hashtable prcsHash = (Hashtable) prcsConfig.get(module);
		// An unknown module or a missing processing code gives null, which createRequest passes on
		// as no request.
		if (null == prcsHash || null == prcscd) {
			return null;
		}
		Document doc = (Document) prcsHash.get(prcscd);
		return null == doc ? null : doc.getRootElement();
	}

	/**
	 * 按交易配置的请求域构造标准请求报文，交易未定义时返回null
	 */
	public static Element createRequest(String module, PropHash phash) {
		Element config = getConfig(module, getPrcscdFromReq(phash));
		if (null == config) {
			return null;
		}
		Element request = createElement("Request");
		fillFields(request, config.getChild("Request").getChildren("Field"), phash);
		return request;
	}

	// 按配置的域列表复制域，并填入请求中的值
	private static void fillFields(Element parent, List fields, PropHash phash) {
		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			Element newField = (Element) field.clone();
			// The clone keeps the configured name and attributes; removing its content drops the
			// template children and text before values are filled in.
			newField.removeContent();
			String name = field.getAttributeValue("name");
			if (null == field.getAttribute("multi")) {
				Object value = phash.get(name);
				// An absent value still produces the field, with empty text.
				newField.setText(null == value ? "" : value.toString());
			} else {
				List template = field.getChild("Record").getChildren("Field");
				Object list = phash.get(name);
				// A value that is not a PropList leaves the multi field with no Record children.
				for (int j = 0; list instanceof PropList && j < ((PropList) list).size(); j++) {
					Element record = createElement("Record");
					fillFields(record, template, (PropHash) ((PropList) list).get(j));
					newField.addContent(record);
				}
			}
			parent.addContent(newField);
		}
	}

	/**
	 * 取交易配置的返回域
	 */
	public static Element getResponseByPrcscd(String module, String prcscd) {
		// An unknown module or code makes getConfig return null, so this throws
		// NullPointerException.
		return getConfig(module, prcscd).getChild("Response");
	}

	/**
	 * 构造返回报文：DataPacket/Response[@result]，含ErrorCode和Error
	 */
	public static Document createResponse(String prcscd, String result, String msg) {
		Element response = createElement("Response");
		response.setAttribute("prcscd", null == prcscd ? "" : prcscd);
		response.setAttribute("result", result);
		response.addContent(createElement("ErrorCode", ""));
		response.addContent(createElement("Error", null == msg ? "" : msg));
		Element dataPacket = createElement("DataPacket");
		dataPacket.addContent(response);
		return new Document(dataPacket);
	}

	public static Element createElement(String name) {
		return new Element(name);
	}

	public static Element createElement(String name, String text) {
		return new Element(name).setText(text);
	}
}
