/*
 * Calls a named operation on a fixed Axis endpoint through a dynamic Call, passing userCode as its
 * one string argument, and returns the string result.
 */
package com.valbetor.gw.ws.client;

import com.valbetor.gw.ws.WSSession;
import com.valbetor.jraf.util.Log;

import java.net.URL;

import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

public class LDAPServerImpl {
	private WSSession session = null;
	private String endpoint = "http://localhost:8080/services/LDAPServer";
	private Log log = new Log(LDAPServerImpl.class);
	
	public LDAPServerImpl (WSSession session) {
		this.session = session;
	}
	
	public String invoke (String methodName, String userCode) {
		String returnValues = null;
		try {
			Service service = new Service();
			Call call = (Call) service.createCall();
			
			call.setTargetEndpointAddress( new URL(endpoint));
			call.setOperationName(methodName);
			call.addParameter("userCode", XMLType.XSD_STRING, ParameterMode.IN);
			call.setReturnType(XMLType.XSD_STRING);
			
			Object[] ret = {userCode};
			returnValues = (String) call.invoke(ret);
		} catch(Exception e){
			// Any failure, including a result that is not a String, is logged by message and makes
			// invoke return null.
			log.logError(e.getMessage());
		}
		return returnValues;
	}
}
