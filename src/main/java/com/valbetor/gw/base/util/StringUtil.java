/*
 * String helpers: a default for null or empty values, and substrings cut by byte offsets of the
 * platform-default encoding.
 */
package com.valbetor.gw.base.util;

public class StringUtil {
	/**
	 * 值为null或空串时返回缺省值
	 */
	public static String getEmptyDefault(String value, String dflt) {
		if (null == value || 0 == value.length()) {
			return dflt;
		}
		return value;
	}

	/**
	 * 按字节截取从start开始的子串
	 */
	public static String subString(String s, int start) {
		return subString(s, start, s.getBytes().length - start);
	}

	/**
	 * 按字节截取从start开始、长度为len的子串
	 */
	public static String subString(String s, int start, int len) {
		// Offsets count bytes from getBytes(), not characters; a start or length that falls inside
		// a multi-byte character decodes to a replacement character.
		return new String(s.getBytes(), start, len);
	}
}
