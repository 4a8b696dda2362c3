/*
 * Returns the JVM's working directory, taken from the user.dir system property, as the home path.
 */
package com.valbetor.jraf.util;

public class FileUtil {
	/**
	 * 应用的主目录：当前工作目录
	 */
	public static String getHomePath() {
		return System.getProperty("user.dir");
	}
}
