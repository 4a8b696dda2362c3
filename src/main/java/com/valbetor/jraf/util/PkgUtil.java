/*
 * Wraps a JDOM packet document and writes into it by slash-separated paths, creating missing
 * elements on the way. getElement drops the first path segment and treats it as the root whatever
 * its name, then walks or adds one child per remaining segment, taking the first child when
 * several share a name. For example, /DataPacket/Response/Error reaches or creates Response under
 * the root and then Error under Response.
 */
package com.valbetor.jraf.util;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 报文包：DataPacket，含Request、Session、Response
 */
public class PkgUtil {
	private Document pkg;

	public PkgUtil(Document pkg) {
		this.pkg = pkg;
	}

	public static PkgUtil buildPlainPkg() {
		return new PkgUtil(new Document(new Element("DataPacket")));
	}

	public Document getPkg() {
		return pkg;
	}

	// 按路径(如/DataPacket/Session/userid)取元素，没有时新建
	private Element getElement(String path) {
		String[] names = path.substring(1).split("/");
		Element e = pkg.getRootElement();
		for (int i = 1; i < names.length; i++) {
			Element child = e.getChild(names[i]);
			if (null == child) {
				child = new Element(names[i]);
				e.addContent(child);
			}
			e = child;
		}
		return e;
	}

	public void setText(String path, String value) {
		getElement(path).setText(value);
	}

	public void setResult(String errno) {
		getElement("/DataPacket/Response").setAttribute("result", errno);
	}

	public void setErrorMsg(String msg) {
		setText("/DataPacket/Response/Error", msg);
	}
}
