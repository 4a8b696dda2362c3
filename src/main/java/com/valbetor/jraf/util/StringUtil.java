/*
 * asInteger trims and parses, returning dflt for null, blank or non-numeric input; toHex writes
 * two lowercase hex digits per byte.
 */
package com.valbetor.jraf.util;

public class StringUtil {
	/**
	 * 转为Integer，为空或不是数字时返回缺省值
	 */
	public static Integer asInteger(String s, Integer dflt) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	public static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// OR with 0x100 forces three hex digits, and substring(1) keeps the last two; for
			// example, byte 0x0A gives 10a, then 0a.
			sb.append(Integer.toHexString((b[i] & 0xFF) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
