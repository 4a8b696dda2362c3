/*
 * Converts the Request element of an incoming packet into a PropHash, passes it to a new
 * ServerImpl, and casts the result to the reply Document. toPropHash maps each child element's
 * name to its text or, when the child has Record children, to a PropList made by converting each
 * Record the same way.
 */
package com.valbetor.jraf.web;

import com.valbetor.gw.base.ServerImpl;
import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.PropList;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 把报文的/DataPacket/Request交给网关，返回网关的返回报文(含result和Error)
 */
public class SwitchCenter {

	public static Document doPost(Document req) {
		PropHash phash = toPropHash(req.getRootElement().getChild("Request"));
		return (Document) new ServerImpl().process(phash);
	}

	// 元素文本为域值，含Record的元素为循环域
	private static PropHash toPropHash(Element e) {
		PropHash phash = new PropHash();
		List fields = e.getChildren();
		for (int i = 0; i < fields.size(); i++) {
			Element field = (Element) fields.get(i);
			List records = field.getChildren("Record");
			if (records.isEmpty()) {
				// A repeated element name overwrites the earlier value, since the hash keeps one
				// value per name.
				phash.put(field.getName(), field.getText());
			} else {
				PropList list = new PropList();
				for (int j = 0; j < records.size(); j++) {
					list.add(toPropHash((Element) records.get(j)));
				}
				phash.put(field.getName(), list);
			}
		}
		return phash;
	}
}
