package com.valbetor.gw.base.adapter;

import com.valbetor.gw.base.context.ServiceContext;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Interface <code>PacketAdapter</code> <br>
 * Packet Translator, do convert
 *   processIn: String --> (Packet) object , receive packet
 *   processOut: (Packet) Object --> String , send packet
 */
public interface PacketAdapter {
	/**
	 * Initialize adapter.
	 * 
	 */
	public void initialize();

	
	/**
	 * 
	 * Initialize PacketAdapter's Context.
	 */
	public void initContext(ServiceContext context);
	
	/**
	 * Process in data: translate packet to inner data.
	 * 
	 * @param dataPkg:
	 *            packet data 
	 * @return Inner object           
	 */
	public Object processIn(Object dataPkg,Hashtable serviceConfig) throws Exception;

	/**
	 * Process out data: translate inner data to packet.
	 * 
	 * @param innerObj:
	 *            inner data 
	 * @return packet 
	 */
	public Object processOut(Object innerObj) throws Exception;

	/**
	 * Get the PacketAdapter identified transaction code.
	 * 
	 * @return the adapter transaction code
	 */
	public String getPrcscd();

	/**
	 * Get the adapter belongs to a module,  the module maybe a stand-alone resource. 
	 * 
	 * @return the module name
	 */
	public String getModuleName();	
	
	/**
	 * get PacketAdapter Resource Bundle
	 * @return bundle
	 */
	public ResourceBundle getResourceBundle();
	
	/**
	 * according to code key get resources value from ResourceBundle
	 * @param key
	 * @return
	 */
	public String getBundleValue(String key);
}
