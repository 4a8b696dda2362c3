/*
 * Turns an XML request packet into a pipe-delimited text message and builds a canned XML response
 * for the same transaction. processIn walks the Field elements through packFields, packField and
 * putNode. On the way it records the processing code in prcscd, and it writes a level prefix only
 * when the nesting depth, tracked in curLevel, changes. processOut then uses the stored prcscd to
 * look up the configured response fields and fills them from their defaultval attributes. Because
 * both fields persist between calls, initialize must run before each new request, and processOut
 * depends on an earlier processIn.
 */
package com.valbetor.gw.test.adapter;

import com.valbetor.gw.base.adapter.AbstractAdapter;
import com.valbetor.gw.base.adapter.AdapterUtil;
import com.valbetor.gw.base.convert.ConvertorFactory;
import com.valbetor.gw.base.util.Dictionary;
import com.valbetor.gw.base.util.PrcsConfigUtil;
import com.valbetor.gw.base.util.ValbetorBundle;
import com.valbetor.gw.netbank.convert.ConvertorUtil;

import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 测试Adapter
 */
public class TestAdapter extends AbstractAdapter {
	private ResourceBundle bundle = ValbetorBundle.getBundle(TestAdapter.class);
	private ConvertorFactory factory = AdapterUtil.getConvertorFactory(TestAdapter.class);
	private String moduleName = (String) AdapterUtil.getModuleNames().get(TestAdapter.class);
	/**
	 * Starts at 0, so top-level fields get no prefix until the depth first changes.
	 */
	private int curLevel = 0;			//当前打包的域层级
	private String prcscd = ""; 	//交易处理码
	@Override
	public void initialize() {
		curLevel = 0;
		prcscd = "";
	}
	@Override
	public String getModuleName() {
		return moduleName;
	}
	@Override
	public String getPrcscd() {
		return prcscd;
	}
	@Override
	public Object processIn(Object packet, Hashtable sendParams)
			throws Exception {
		Element pack = (Element) packet;
		List fields = pack.getChildren("Field");
		StringBuffer packBuf = new StringBuffer();
		packFields(packBuf, fields, 0);
		// The check comes after packing because prcscd is only set when a field named
		// Dictionary.PRCSCD is met during the walk.
		if (null == prcscd || ("").equals(prcscd.trim())) {
			throw new Exception("交易配置未定义‘处理码’项");
		}
		return packBuf.toString();
	}

	@Override
	public Object processOut(Object packet) throws Exception {
		// 基本返回结构
		Document xmlDoc = PrcsConfigUtil.createResponse(prcscd, "0", "");
		Element dataPacket = xmlDoc.getRootElement();
		Element response = dataPacket.getChild("Response");
		// 创建Data内容
		Element data = PrcsConfigUtil.createElement("Data");
		Element outData = createResDoc(data);
		// Drops any Data child already in the base response, so only the built one remains.
		response.removeChild("Data");
		response.addContent(outData);
		xmlDoc.setRootElement(dataPacket);
		return xmlDoc;
	}
	
	
	/**
	 * 打包输出域
	 * @param buf		输出数据内容
	 * @param fields	域列表
	 * @param level		层级
	 * @throws Exception
	 */
	private void packFields(StringBuffer buf, List fields, int level) throws Exception {
		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			packField(buf, field, level);
		}
	}
	
	/**
	 * 打包输出域,
	 * 输出数据示例： |name=value|iss_ins_id=1234|
	 * @param buf		域输出内容
	 * @param field		域元素
	 * @param level		域的层级(处理循环域，子域的层级比它低1级)
	 * @throws Exception
	 */
	private void packField(StringBuffer buf, Element field, int level) throws Exception {
		// Every Field must carry a name attribute, and a single field also a type attribute;
		// getAttribute returns null when one is absent and getValue then throws.
		String name = field.getAttribute("name").getValue();
		if (null == field.getAttribute("multi")) {
			//单个域
			String value = field.getText();
			if (Dictionary.PRCSCD.equals(name)) {
				// Keeps the raw code for processOut before the emitted value is replaced by its
				// bundle translation.
				prcscd = value;
				value = getBundleValue(value);	//取处理码的国际转码
			}
			//获取域值类型,从资源文件中获取相应的类型的转换类,并打包
			String fieldType = field.getAttribute("type").getValue();
			String tmpName = getBundleValue(name);
			// The type attribute selects the convertor from the factory bound to this adapter
			// class.
			String tmpVal = (String) factory.getConvertor(fieldType).pack(value, null);
			putNode(buf, tmpName, tmpVal, level);
		} else {
			//输出域为循环域
			List records = field.getChildren("Record");
			// Example: a two-record list at level 0 emits listnm=2| with no prefix, then 1: before
			// each record's empty separator pair and 2: before that record's first field, because
			// the depth changes each time.
			putNode(buf, "listnm", String.valueOf(records.size()), level);
			for (int i = 0; i < records.size(); i++) {
				Element record = (Element) records.get(i);
				List fields = record.getChildren("Field");
				putNode(buf, "", "", level+1);
				packFields(buf, fields, level+2);
			}
		}
	}
	
	/**
	 * 输出节点数据,
	 * 数据示例：|1:iss_ins_id=1222|
	 * @param buffer	输出数据内容
	 * @param name		域名
	 * @param value		域值
	 * @param level		层级
	 */
	private void putNode(StringBuffer buffer, String name, String value, int level){
		// 输出层级较上一次层级变化
		if (level != curLevel) {
			// Written only when the level differs from the last one, so consecutive fields at the
			// same level share one prefix.
			buffer.append(level).append(":");			
			curLevel = level;
		}
		// 输出域和域值
		buffer.append(ConvertorUtil.convertString(name)).append("=");
		buffer.append(ConvertorUtil.convertString(value)).append("|");
	}
	// 按处理码的返回配置构造返回的Data元素
	private Element createResDoc(Element src) {
		Element resCfg = PrcsConfigUtil.getResponseByPrcscd(getModuleName(), prcscd);
		Element outData = PrcsConfigUtil.createElement("Data");
		Element outRecord = PrcsConfigUtil.createElement("Record");
		// All top-level response fields go into this single Record.
		outData.addContent(outRecord);
		List fields = resCfg.getChildren("Field");
		copyResFields(null,fields, outRecord);
		return outData;
	}
	// 按配置复制返回域，循环域输出三条相同的记录
	private void copyResFields(Element src, List fields, Element outData) {
		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			if (null == field.getAttribute("multi")) {
				setResOutVal(src, field, outData);
			} else {
				// A multi field becomes a named Data element holding three identical Records: one
				// built recursively from the config template and two clones. The clones are needed
				// because a JDOM element can have only one parent.
				Element outDataEle = PrcsConfigUtil.createElement("Data");
				outDataEle.setAttribute("name", field.getAttribute("name").getValue());
				outData.addContent(outDataEle);

				// Only the first Record child of the config serves as the template, so the config
				// must have one.
				List fieldList = field.getChild("Record").getChildren("Field");
				Element outRecord = PrcsConfigUtil.createElement("Record");
				copyResFields(null, fieldList, outRecord);
				outDataEle.addContent(outRecord);
				Element cloneRecord = (Element) outRecord.clone();
				outDataEle.addContent(cloneRecord);
				Element cloneRecord2 = (Element) outRecord.clone();
				outDataEle.addContent(cloneRecord2);
			}
		}
	}
	
	// 设置返回值
	private void setResOutVal(Element src, Element field, Element outData) {
		String fieldName = field.getAttribute("name").getValue();
		// The element is named after the field's name attribute and left empty when defaultval is
		// absent.
		Element fieldEle = PrcsConfigUtil.createElement(fieldName);
		Attribute defVal = field.getAttribute("defaultval");
		if (null != defVal) {
			fieldEle.setText(defVal.getValue());
		}
		outData.addContent(fieldEle);
	}
	@Override
	public ResourceBundle getResourceBundle() {
		return bundle;
	}
}
