/*
 * Returns the MD5 digest of the string's UTF-8 bytes as lowercase hexadecimal, always 32
 * characters.
 */
package com.valbetor.jraf.util;

import java.security.MessageDigest;

public class Crypto {
	/**
	 * MD5摘要的十六进制串
	 */
	public static String encodeMD5(String plain) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return StringUtil.toHex(md.digest(plain.getBytes("UTF-8")));
	}
}
