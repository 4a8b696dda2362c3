package com.valbetor.gw.base.adapter;

import com.valbetor.gw.base.convert.ConvertorFactory;

import java.util.Hashtable;

/**
 * @desc: Adapter Utility Class
 *
 */
public class AdapterUtil {
	/**
	 * Adapter class to its ConvertorFactory; a factory is created on the first request for a
	 * class.
	 */
	private static Hashtable convertorHash = new Hashtable();

	/**
	 * Adapter class to module name, filled by ListenerConfig.
	 */
	private static Hashtable moduleNames = new Hashtable();

	/**
	 * Get the configurator.
	 * 
	 * @param cls
	 *            -- the suited packet adapter class to the hashtable.
	 * @return the suited ConvertorFactory
	 */
	public static ConvertorFactory getConvertorFactory(Class cls) {
		ConvertorFactory factory = (ConvertorFactory) convertorHash.get(cls);
		if (null == factory) {
			factory = new ConvertorFactory();
			convertorHash.put(cls, factory);
		}
		return factory;
	}

	/**
	 * Get the PacketAdpater registered resource names. 
	 * It support Packet Adapter to register translate module names, for example: 8583 Channel, JBP004.
	 * 
	 * @return the moduleNames
	 */
	public static Hashtable getModuleNames() {
		// Returns the shared table itself, so callers see and change the same entries.
		return moduleNames;
	}
}
