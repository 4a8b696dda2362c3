/*
 * Thin wrapper over a log4j Logger named by a class or a string; logging a Throwable writes its
 * message together with the stack trace at error level.
 */
package com.valbetor.jraf.util;

import org.apache.log4j.Logger;

public class Log {
	private Logger logger;

	public Log(Class cls) {
		logger = Logger.getLogger(cls);
	}

	public Log(String name) {
		logger = Logger.getLogger(name);
	}

	public void logError(String msg) {
		logger.error(msg);
	}

	public void logError(Throwable t) {
		logger.error(t.getMessage(), t);
	}

	public void logWarn(String msg) {
		logger.warn(msg);
	}

	public void logInfo(String msg) {
		logger.info(msg);
	}

	public void logDebug(String msg) {
		logger.debug(msg);
	}
}
