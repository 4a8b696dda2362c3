/*
 * Parses XML from a stream, a file or a string into a JDOM Document, using a fresh SAXBuilder each
 * time, and serialises Documents back to text. Every parse failure is logged and returned as null
 * instead of thrown, so callers must check for null. The one-argument toXML uses XMLOutputter's
 * default format, while the three-argument form chooses pretty or raw output and sets the encoding
 * named in the XML declaration.
 */
package com.valbetor.jraf.util;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JDomUtil {
	private static Log log = new Log(JDomUtil.class);

	public static Document getDocument(InputStream in) {
		try {
			return new SAXBuilder().build(in);
		} catch (Exception e) {
			log.logError(e);
			return null;
		}
	}

	public static Document getDocument(File file) {
		try {
			return new SAXBuilder().build(file);
		} catch (Exception e) {
			log.logError(e);
			return null;
		}
	}

	/**
	 * @param xml XML文本
	 */
	public static Document getDocument(String xml) {
		try {
			return new SAXBuilder().build(new StringReader(xml));
		} catch (Exception e) {
			log.logError(e);
			return null;
		}
	}

	public static String toXML(Document doc) {
		return new XMLOutputter().outputString(doc);
	}

	/**
	 * @param indent 是否缩进输出
	 */
	public static String toXML(Document doc, String encoding, boolean indent) {
		Format format = indent ? Format.getPrettyFormat() : Format.getRawFormat();
		format.setEncoding(encoding);
		return new XMLOutputter(format).outputString(doc);
	}
}
