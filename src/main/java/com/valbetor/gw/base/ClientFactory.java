/*
 * Returns a new ClientImpl, the in-process client, on each call.
 */
package com.valbetor.gw.base;

public class ClientFactory {
	public static Client getClient(){
		return new ClientImpl();
	}
}
