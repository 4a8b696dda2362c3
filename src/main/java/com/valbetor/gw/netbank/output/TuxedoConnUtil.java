/*
 * Sends one request packet over a Tuxedo connection and returns the reply body. init copies
 * address and service settings from a config map into static fields. send builds a fresh
 * BaseTuxedoConnection from them for sendPacket, which wraps the packet in an XMLPack header and
 * calls the native send_recv. It then turns failures into SendException with a result code, checks
 * the echoed packet id and, for "userin", prefixes the session id.
 */
package com.valbetor.gw.netbank.output;

import com.valbetor.gw.base.exception.SendException;
import com.valbetor.gw.base.output.BaseTuxedoConnection;
import com.valbetor.gw.base.util.Constants;
import com.valbetor.gw.base.util.Log;
import com.valbetor.gw.netbank.convert.ConvertorUtil;

import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class TuxedoConnUtil {
	private static String loginStr = null;
	private static String userid = null;
	private static boolean logon = false;
	private static String wsnaddr = "";
	private static String service = "";
	private static Log log = new Log("com.valbetor.gw.netbank.output.TuxedoConnUtil");

	private static void login(BaseTuxedoConnection connection)throws Exception{
		if(!logon){
			synchronized (TuxedoConnUtil.class) {
				if(!logon){
					Hashtable params = new Hashtable();
					params.put("prcscd", "userin");
					logon = true;
				}
			}
		}
	}

	private static Object sendPacket(Object packet,BaseTuxedoConnection connection, Hashtable params)throws Exception {
		String prcscd = (String) params.get("prcscd");
		// makePackage
		XMLPack pack = new XMLPack();
		pack.setUserid((String) params.get("userid"));
		pack.setPrcscd(prcscd);

		String sessionid = (String) params.get("sessionid");
		// The caller's session id arrives Base64 encoded and is decoded before it goes into the
		// 20-byte header field.
		if (null != sessionid && sessionid.length() > 0){
			pack.setSessionID(new String(Base64.decodeBase64(sessionid.getBytes())));
		}
		// A fresh XMLPack starts its counter at 0, so pkid is always 1 here and the reply must
		// carry id 1.
		long pkid  = pack.makePackage((String)packet);

		if (Constants.DEBUG) {
			log.logDebug("makePackage:\n" + pack.getCommString());
		}
		
		connection.setCommString(pack.getCommString());
		
		int result = connection.send_recv();
		
		if (Constants.DEBUG) {
			log.logDebug("rtnPackage:\n" + connection.getCommString());
		}
		log.logDebug("sendPackage:\n" + packet);
		log.logDebug("rtnPackage:\n" + connection.getCommString());

		if ( 0 != result){
			String msg = connection.errorMsg;
			String resultCode = "";
			// Only -105 maps to result code "3"; every other non-zero return, listed or not, maps
			// to "-1".
			switch(result){
			case -98 : 
			case -99 : 
			case -101: 
			case -102: 
			case -103: 
			case -104: resultCode = "-1"; break;
			case -105: resultCode = "3"; break;
			default: resultCode = "-1"; break;
			}
			SendException e = new SendException("通讯错误!!返回值为:["+result+"]," + msg);
			e.setResultCode(resultCode);
			throw e;
		}
		
		// unPackage returns 0 for a reply shorter than the 64-character header, which never equals
		// pkid, so a truncated reply ends here with code "1".
		if( pkid != (pack.unPackage(connection.getCommString()))){
			SendException e = new SendException("报文id不一致["+pack.getCommString()+"]");
			e.setResultCode("1");
			throw e;
		}
		if ("userin".equals(prcscd)) {
			// The reply's session id is Base64 encoded and escaped by convertString, so a padding
			// "=" becomes "\=" and the pair stays one "|" field.
			sessionid =  new String(Base64.encodeBase64(pack.getSessionID().getBytes()));
			return "sessionid=" + ConvertorUtil.convertString(sessionid) + "|" + pack.getCommString();
		} 
		return pack.getCommString();
	}
	
	public static synchronized void init(Map map) {
		// Once a map with a non-null "login" entry has been read, later calls change nothing, even
		// with a different map.
		if (null == loginStr) {
			loginStr = (String) map.get("login");
			userid = (String) map.get("userid");
			wsnaddr = (String) map.get("wsnaddr");
			service = (String) map.get("service");
		}
	}
	
	public static Object send(Object packet,Hashtable params) throws Exception {
		BaseTuxedoConnection connection = new BaseTuxedoConnection();
		connection.setWsnaddr(wsnaddr);
		connection.setService(service);
		connection.setCommType(0);

		return sendPacket(packet,connection, params);
	}
}
