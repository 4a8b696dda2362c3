/*
 * Axis Service that, for the port named BimisServer, returns a BimisServerSoapBindingStub pointed
 * at the fixed URL in its address field; other port names fall through to Axis's own lookup.
 */
package com.valbetor.gw.ws.client.bimis;

import java.net.URL;
import java.rmi.Remote;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * BimisServer服务：会话配置的locator，端口BimisServer给出BimisServerSoapBindingStub
 */
public class BimisServiceLocator extends Service {
	private static final QName PORT = new QName("BimisServer");
	private String address = "http://localhost:8080/services/BimisServer";

	public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
		if (!PORT.equals(portName)) {
			return super.getPort(portName, serviceEndpointInterface);
		}
		try {
			// A malformed address or a failure while building the stub is wrapped in a
			// ServiceException.
			return new BimisServerSoapBindingStub(new URL(address), this);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	public Iterator getPorts() throws ServiceException {
		// Reports BimisServer as the only port.
		return Collections.singleton(PORT).iterator();
	}
}
