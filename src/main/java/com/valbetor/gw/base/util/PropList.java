/*
 * ArrayList subtype for repeated-field records; PrcsConfigUtil casts each element to PropHash.
 */
package com.valbetor.gw.base.util;

import java.util.ArrayList;

/**
 * 循环域的记录列表，每条记录为一个PropHash
 */
public class PropList extends ArrayList {
	private static final long serialVersionUID = 1L;
}
