/*
 * Lets WSClient pass validity checks on to stubs that implement it.
 */
package com.valbetor.gw.ws.client;

import java.rmi.RemoteException;

public interface ValidateAble {
	public boolean isValidate() throws RemoteException;
	public boolean active() throws RemoteException;
}
