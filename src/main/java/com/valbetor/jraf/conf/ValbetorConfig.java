/*
 * Builds one shared configuration on the first request, in which system properties are consulted
 * before valbetor.properties because they are added first. If the properties file cannot be
 * loaded, the error is logged and only system properties remain; that result is cached too, so
 * later calls never retry the file.
 */
package com.valbetor.jraf.conf;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;

import com.valbetor.jraf.util.Log;

/**
 * 系统配置：系统属性优先，其次为classpath中的valbetor.properties
 */
public class ValbetorConfig {
	private static Configuration config = null;

	public static synchronized Configuration getConfiguration() {
		if (null == config) {
			CompositeConfiguration cc = new CompositeConfiguration();
			cc.addConfiguration(new SystemConfiguration());
			try {
				cc.addConfiguration(new PropertiesConfiguration("valbetor.properties"));
			} catch (Exception e) {
				new Log(ValbetorConfig.class).logError(e);
			}
			config = cc;
		}
		return config;
	}
}
