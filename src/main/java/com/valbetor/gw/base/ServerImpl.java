/*
 * Runs a packet through ServiceSwitch in the same process. It logs any thrown exception and
 * answers with a "-2" response that has an empty process code.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.util.Log;
import com.valbetor.gw.base.util.PrcsConfigUtil;

import org.jdom.Document;

public class ServerImpl implements Server{

    /**
     * Taking the singleton here makes constructing a ServerImpl build the shared Environment if it
     * does not exist yet.
     */
    Environment env = Environment.getInstance();
	
	@Override
	public Object process(Object packet){
		Object obj = null;

		Log log = new Log("com.valbetor.gw.base.ServerImpl");

		try {
			obj = ServiceSwitch.process(packet);
		} catch (Exception e) {
			Document xmlDoc = PrcsConfigUtil.createResponse("", "-2", e.getMessage());
			log.logError(e.getMessage());
			log.logError(packet.toString());
			log.logError(e);
			obj = xmlDoc;
		}

		return obj;
	}

}
