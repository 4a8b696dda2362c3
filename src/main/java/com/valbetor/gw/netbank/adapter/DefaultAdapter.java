/*
 * Converts between the gateway's XML transaction packets and a flat text packet of level-tagged
 * name=value pairs. processIn walks the request's Field elements and writes each through a
 * convertor chosen by its type attribute. Along the way it captures the processing code, user id
 * and session id into fields and then into sendParams. processOut parses the text reply into a raw
 * Data/Record tree and then rebuilds it field by field from the response configuration for that
 * same processing code. The instance therefore carries state from processIn to processOut, and
 * initialize must be called to reset it between transactions.
 */
package com.valbetor.gw.netbank.adapter;

import com.valbetor.gw.base.adapter.AbstractAdapter;
import com.valbetor.gw.base.adapter.AdapterUtil;
import com.valbetor.gw.base.convert.ConvertorFactory;
import com.valbetor.gw.base.util.Dictionary;
import com.valbetor.gw.base.util.PrcsConfigUtil;
import com.valbetor.gw.base.util.ValbetorBundle;
import com.valbetor.gw.netbank.convert.ConvertorUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.Element;

public class DefaultAdapter extends AbstractAdapter {
	private ResourceBundle bundle = ValbetorBundle.getBundle(DefaultAdapter.class);

	private ConvertorFactory factory = AdapterUtil.getConvertorFactory(DefaultAdapter.class);

	private String moduleName = (String) AdapterUtil.getModuleNames().get(
			DefaultAdapter.class);

	/**
	 * Level of the last node written, so putNode emits a level prefix only when the level changes.
	 * It is not reset by processIn itself.
	 */
	private int curLevel = 0;

	/**
	 * Captured from the request by packField; processIn requires it, and processOut and
	 * createResDoc reuse it to pick the response configuration.
	 */
	private String prcscd = "";
	
	private String userid = "";
	
	private String sessionid = "";

	public void initialize() {
		curLevel = 0;
		prcscd = "";
		userid = "";
		sessionid = "";
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getPrcscd() {
		return prcscd;
	}

	public Object processIn(Object packet, Hashtable sendParams) throws Exception {
		Element pack = (Element) packet;
		List fields = pack.getChildren("Field");
		StringBuffer packBuf = new StringBuffer();

		packFields(packBuf, fields, 0);

		// The check runs after packing because prcscd is only known once the fields have been
		// walked; a blank code aborts the send.
		if (null != prcscd && !"".equals(prcscd.trim())) {
			sendParams.put("prcscd", prcscd);
			sendParams.put("userid", userid);
			sendParams.put("sessionid", sessionid);
		} else {
			throw new Exception("交易配置未定义‘处理码’项");
		}
		return packBuf.toString();
	}

	public Object processOut(Object packet) throws Exception {
		StringBuffer sbuf = new StringBuffer((String) packet);
		// The response document starts with result "0"; unPackFields switches it to "2" if the
		// reply reports an error.
		Document xmlDoc = PrcsConfigUtil.createResponse(prcscd, "0", "");
		Element dataPacket = xmlDoc.getRootElement();
		Element response = dataPacket.getChild("Response");
		// The raw Data is built first, then replaced with the configured copy, so fields absent
		// from the configuration are dropped from the output.
		unPackFields(dataPacket, sbuf);
		Element data = response.getChild("Data");
		Element outData = createResDoc(data);
		response.removeChild("Data");
		response.addContent(outData);
		xmlDoc.setRootElement(dataPacket);
		return xmlDoc;
	}

	private void packFields(StringBuffer buf, List fields, int level) {

		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			packField(buf, field, level);
		}

	}

	private void packField(StringBuffer buf, Element field, int level) {
		String name = field.getAttribute("name").getValue();
		String value;
		// Fields without a multi attribute are written as a single node. Multi fields become a
		// list: a listnm node with the record count, then for each record an empty marker node at
		// level+1 followed by the record's fields at level+2.
		if (null == field.getAttribute("multi")) {
			value = field.getText();

			if (Dictionary.PRCSCD.equals(name)){
				// The raw code is kept for configuration lookup, while the packet carries its
				// bundle-mapped value.
				prcscd = value;
				value = this.getBundleValue(value);
			}
			else if("usidsession".equals(name)){
				userid = value;
				// The user id and session id travel in sendParams, not in the packet text, so they
				// return before anything is written.
				return;
			}
			else if("sessionid".equals(name)){
				sessionid = value;
				return;
			}
			
			String fieldType = field.getAttribute("type").getValue();
			String tmpName = this.getBundleValue(name);
			String tmpVal = (String) factory.getConvertor(fieldType).pack(value,
					field);
			putNode(buf, tmpName, tmpVal, level);
		} else {
			List records = field.getChildren("Record");
			putNode(buf, "listnm", String.valueOf(records.size()), level);
			for (int i = 0; i < records.size(); i++) {
				Element record = (Element) records.get(i);
				List fields = record.getChildren("Field");
				putNode(buf, "", "", level + 1);
				packFields(buf, fields, level + 2);
			}
		}
	}

	private void putNode(StringBuffer buffer, String name, String value,
			int level) {
		// Example starting at curLevel 0: a=1, then a list of two records gives
		// "a=1|listnm=2|1:=|2:x=5|1:=|2:x=7|". Level 0 needs no prefix until another level has
		// been used.
		if (level != curLevel) {
			buffer.append(level).append(":");
			curLevel = level;
		}
		buffer.append(ConvertorUtil.convertString(name)).append("=");
		buffer.append(ConvertorUtil.convertString(value)).append("|");

	}

	private void unPackFields(Element packet, StringBuffer pack) {
		ArrayList splits = ConvertorUtil.split(pack.toString());
		Element response = packet.getChild("Response");
		Element data = PrcsConfigUtil.createElement("Data");
		Element record = PrcsConfigUtil.createElement("Record");
		Element tmpRecord = null;
		Element tmpData = null;
		data.addContent(record);
		response.addContent(data);
		int level = 0;
		for (int i = 0; i < splits.size(); i++) {
			String segment = (String) splits.get(i);
			String[] pvals = ConvertorUtil.parseField(segment);
			String slevel = pvals[0];
			String name = pvals[1];
			String value = pvals[2];

			// A segment without a level prefix keeps the previous level, mirroring how putNode
			// omits repeated prefixes.
			if (null != slevel && slevel.trim().length() > 0)
				level = (new Integer(slevel.trim())).intValue();

			if (0 == level) {
				if ("rspscd".equals(name)) {
					// Any response code other than "00" marks the whole response as failed and
					// records the code.
					if (null != value && !"00".equals(value)) {
						response.getAttribute("result").setValue("2");
						response.getChild("ErrorCode").setText(value);
					}
				} else if ("listnm".equals(name)) {
					// Opens a new list container; later level 1 segments add records to it, so a
					// level 1 or 2 segment before any listnm has no container to go into.
					tmpData = PrcsConfigUtil.createElement("Data");
					tmpData.setAttribute("name", name);
					record.addContent(tmpData);
				} else if ("erortx".equals(name)) {
					if (null != value && 0 < value.trim().length()) {
						response.getAttribute("result").setValue("2");
						response.getChild("Error").setText(value);
					}
				} else {
					Element fieldEle = PrcsConfigUtil.createElement(name, value);
					record.addContent(fieldEle);
				}
			} else if (1 == level) {
				// The empty marker node at level 1 starts a new record; following level 2 fields
				// go into it.
				tmpRecord = PrcsConfigUtil.createElement("Record");
				tmpData.addContent(tmpRecord);
			} else if (2 == level) {
				Element fieldEle = PrcsConfigUtil.createElement(name, value);
				tmpRecord.addContent(fieldEle);
			}
		}
	}

	private Element createResDoc(Element src) {
		Element resCfg = PrcsConfigUtil.getResponseByPrcscd(getModuleName(),
				prcscd);
		Element outData = PrcsConfigUtil.createElement("Data");
		Element record = src.getChild("Record");
		// A reply with no Record yields an empty Data element rather than an error.
		if (null == record)
			return outData;
		Element outRecord = PrcsConfigUtil.createElement("Record");
		outData.addContent(outRecord);
		List fields = resCfg.getChildren("Field");
		copyResFields(record, fields, outRecord);
		return outData;
	}

	private void copyResFields(Element src, List fields, Element outData) {
		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			if (null == field.getAttribute("multi"))
				setResOutVal(src, field, outData);
			else {
				// Each multi field in the configuration copies from the first Data child of the
				// source record, which holds the records of the first list in the reply.
				Element data = src.getChild("Data");
				if (null == data)
					continue;
				Element outDataEle = PrcsConfigUtil.createElement("Data");
				outDataEle.setAttribute("name", field.getAttribute("name")
						.getValue());
				outData.addContent(outDataEle);
				List records = data.getChildren("Record");
				// The configured Record's fields drive the copy of each list record, recursing so
				// nested configuration is applied the same way.
				List fieldList = field.getChild("Record").getChildren("Field");
				for (int j = 0; j < records.size(); j++) {
					Element outRecord = PrcsConfigUtil.createElement("Record");
					outDataEle.addContent(outRecord);
					copyResFields((Element) records.get(j), fieldList,
							outRecord);
				}
			}
		}
	}

	private void setResOutVal(Element src, Element field, Element outData) {
		if (null == src || null == field || null == outData) {
			return;
		}
		String fieldName = field.getAttribute("name").getValue();
		String name = this.getBundleValue(fieldName);
		// The reply is searched under the bundle-mapped name, while the output element keeps the
		// configured name.
		Element ele = src.getChild(name);
		if (null == ele) {
			// A field missing from the reply still appears, as an empty element, so the output
			// always has every configured field.
			outData.addContent(PrcsConfigUtil.createElement(fieldName));
			return;
		}
		String fieldType = field.getAttribute("type").getValue();
		String value = ele.getValue();
		String tmpVal = (String) factory.getConvertor(fieldType).unPack(value,
				field);
		outData.addContent(PrcsConfigUtil.createElement(fieldName, tmpVal));

	}
	
	public ResourceBundle getResourceBundle(){
		return bundle;
	}
}
