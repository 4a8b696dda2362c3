/*
 * Mutable static settings: a debug flag that starts false and a log4j path that stays null until
 * assigned.
 */
package com.valbetor.gw.base.util;

public class Constants {
	// 调试模式，取自listener_config.xml的debug
	public static boolean DEBUG = false;

	// log4j配置文件路径，取自listener_config.xml的log4j_path
	public static String LOG4J_PATH = null;
}
