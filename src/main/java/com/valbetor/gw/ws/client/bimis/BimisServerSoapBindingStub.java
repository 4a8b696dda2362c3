/*
 * Axis client stub that performs each Bimis operation as a dynamic SOAP call to its cached
 * endpoint. Every operation goes through invoke, which builds a fresh Call, copies the session,
 * credential and timeout settings held on the Stub, declares every argument as an xsd:string
 * input, and turns any failure into an AxisFault. isValidate and active delegate to checkLogin and
 * login.
 */
package com.valbetor.gw.ws.client.bimis;

import com.valbetor.gw.ws.client.ValidateAble;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;

/**
 * BimisServer的RPC调用；作为ValidateAble，以checkLogin校验、以所给的用户和密码login激活
 */
public class BimisServerSoapBindingStub extends Stub implements Bimis, ValidateAble {

	public BimisServerSoapBindingStub(URL endpoint, Service service) {
		this.service = service;
		this.cachedEndpoint = endpoint;
	}

	private Object invoke(String operation, String[] names, Object[] args, javax.xml.namespace.QName returnType) throws RemoteException {
		try {
			Call call = _createCall();
			// Session handling is copied only when it was set explicitly on the stub; otherwise
			// the Call keeps its own default.
			if (maintainSessionSet) call.setMaintainSession(maintainSession);
			if (cachedUsername != null) call.setUsername(cachedUsername);
			if (cachedPassword != null) call.setPassword(cachedPassword);
			if (cachedTimeout != null) call.setTimeout(cachedTimeout);
			call.setTargetEndpointAddress(cachedEndpoint);
			call.setOperationName(operation);
			for (int i = 0; i < names.length; i++) {
				call.addParameter(names[i], XMLType.XSD_STRING, ParameterMode.IN);
			}
			call.setReturnType(returnType);
			return call.invoke(args);
		} catch (Exception e) {
			// AxisFault is itself a RemoteException, so callers see every failure, including local
			// setup errors, as a RemoteException.
			throw AxisFault.makeFault(e);
		}
	}

	public boolean checkLogin() throws RemoteException {
		return ((Boolean) invoke("checkLogin", new String[0], new Object[0], XMLType.XSD_BOOLEAN)).booleanValue();
	}

	public boolean login(String userCode, String password) throws RemoteException {
		return ((Boolean) invoke("login", new String[] { "userCode", "password" }, new Object[] { userCode, password },
				XMLType.XSD_BOOLEAN)).booleanValue();
	}

	public String doPost(String reqxml) throws RemoteException {
		return (String) invoke("doPost", new String[] { "reqxml" }, new Object[] { reqxml }, XMLType.XSD_STRING);
	}

	public boolean isValidate() throws RemoteException {
		return checkLogin();
	}

	public boolean active() throws RemoteException {
		// Uses the credentials set on the stub, so setUsername and setPassword must be called
		// before active.
		return login(getUsername(), getPassword());
	}
}
