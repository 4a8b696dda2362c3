/*
 * Hashtable subtype for request fields; SwitchCenter fills it with element text or with PropList
 * values.
 */
package com.valbetor.gw.base.util;

import java.util.Hashtable;

/**
 * 交易请求：域名 -> 域值(String)，循环域 -> PropList
 */
public class PropHash extends Hashtable {
	private static final long serialVersionUID = 1L;
}
