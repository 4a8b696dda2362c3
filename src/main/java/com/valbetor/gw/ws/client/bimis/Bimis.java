/*
 * Remote interface of a web service that offers a login check, a login with user code and
 * password, and posting an XML request string that returns a string reply.
 */
package com.valbetor.gw.ws.client.bimis;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 银企前置Web服务BimisServer(com.valbetor.gw.ws.server.Bimis)的客户端接口
 */
public interface Bimis extends Remote {
	public boolean checkLogin() throws RemoteException;

	public boolean login(String userCode, String password) throws RemoteException;

	public String doPost(String reqxml) throws RemoteException;
}
