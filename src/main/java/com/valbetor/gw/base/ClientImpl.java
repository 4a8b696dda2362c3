/*
 * Client that serves a request inside the same JVM. It passes the PropHash to a new ServerImpl and
 * reads the result attribute, ErrorCode and Error of the reply's Response element. It then returns
 * the document or throws the host exception that the result selects.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.exception.HostConnectionTimeoutException;
import com.valbetor.gw.base.exception.HostException;
import com.valbetor.gw.base.exception.HostLogicException;
import com.valbetor.gw.base.exception.HostReturnTimeoutException;
import com.valbetor.gw.base.util.PropHash;

import org.jdom.Document;

public class ClientImpl implements Client{
	
	/**
	 * 处理接授交易
	 *
	 * @throws Exception
	 */
	@Override
	public Document process(PropHash params) throws Exception{
		
		// A null request fails at once with code "-2", before any server is built.
		if (null == params) {
			throw new HostException("-2", "PropHash is null.");
		}
		
		Server serv = new ServerImpl();
		// ServiceSwitch returns either an error Document or whatever the adapter's processOut
		// produced, and that value is cast to Document here.
		Document doc = (Document) serv.process(params);
        
		String result = doc.getRootElement().getChild("Response").getAttributeValue("result");
		String errorCode = doc.getRootElement().getChild("Response").getChildText("ErrorCode");
        String errorMsg = doc.getRootElement().getChild("Response").getChildText("Error");
        
        // "0" means success, "2" a logic error, "-1" a connection timeout, and "1" or "3" a return
        // timeout. Any other value, including a missing attribute, gives a generic HostException.
        // For example, result "3" raises HostReturnTimeoutException carrying the reply's ErrorCode
        // and Error.
        if ("0".equals(result)) {
			return doc;
		} else if ("2".equals(result)) {
			throw new HostLogicException(errorCode, errorMsg);
		} else if ("-1".equals(result)) {
			throw new HostConnectionTimeoutException(errorCode, errorMsg);
		} else if ("1".equals(result) || "3".equals(result)) {
			throw new HostReturnTimeoutException(errorCode, errorMsg);
		} else {
			throw new HostException(errorCode, "发生了未知主机通讯错误[" + errorMsg + "]");
		}

	}
}
