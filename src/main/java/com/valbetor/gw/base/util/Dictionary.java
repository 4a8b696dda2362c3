/*
 * Holds field-name constants; PRCSCD is the key PrcsConfigUtil reads from a request hash.
 */
package com.valbetor.gw.base.util;

public class Dictionary {
	// 处理码域名
	public static final String PRCSCD = "prcscd";
}
