/*
 * Logger whose constructor applies the log4j properties file named by Constants.LOG4J_PATH once
 * per distinct path; the class lock keeps concurrent constructions from configuring twice, and a
 * null path skips configuring.
 */
package com.valbetor.gw.base.util;

import org.apache.log4j.PropertyConfigurator;

/**
 * 网关日志，按listener_config.xml的log4j_path配置log4j
 */
public class Log extends com.valbetor.jraf.util.Log {
	private static String configured = null;

	public Log(String name) {
		super(name);
		synchronized (Log.class) {
			if (null != Constants.LOG4J_PATH && !Constants.LOG4J_PATH.equals(configured)) {
				configured = Constants.LOG4J_PATH;
				PropertyConfigurator.configure(configured);
			}
		}
	}
}
