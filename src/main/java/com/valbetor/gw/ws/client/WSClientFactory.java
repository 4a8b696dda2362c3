/*
 * Acts as the object factory for its own StackObjectPool of WSClient sessions. openSession borrows
 * a client and activates it if it reports invalid. It also stores the caller's parent session in a
 * shared field that makeObject and activateObject read. Clients come back through returnClient,
 * which WSClient.close calls.
 */
package com.valbetor.gw.ws.client;

import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.services.JrafSessionFactory;
import com.valbetor.jraf.util.Log;

import java.rmi.RemoteException;
import java.sql.Connection;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.StackObjectPool;

public class WSClientFactory extends JrafSessionFactory implements PoolableObjectFactory {
	private static final Log log = new Log(WSClientFactory.class);
	private String endpoint = null;
	private int MaxConnections = 50;
	private StackObjectPool connPool = null;
	protected String locatorClass = null;
	protected JrafSession parentSession = null;
	public WSClientFactory(SessionConf scf, JrafSessionFactory parentJsf) {
		super(scf, parentJsf);
		endpoint = scf.getAttributeStr("endpoint");
		locatorClass = scf.getAttributeStr("locator");
		// At most 50 idle clients are kept, with an initial capacity of 1; the limit applies to
		// idle clients, not to how many are borrowed.
		connPool = new StackObjectPool(this, MaxConnections, 1);
	}
	public synchronized JrafSession openSession(Connection jdbcConnection, JrafSession parentSession) {
		// Set before borrowing because the pool calls makeObject and activateObject inside
		// borrowObject; synchronized stops another caller from changing it in between.
		this.parentSession = parentSession;
		WSClient wc = null;
		try {
			wc = (WSClient)connPool.borrowObject();
			if (!wc.isValidate()) {
				wc.active();
			}
		}catch(Exception e) {
			log.logError(e);
		}
		return wc;
	}
	
	public void returnClient(WSClient client) throws Exception {
		connPool.returnObject(client);		
	}
	/**
	 * @return Returns the endpoint.
	 */
	public String getEndpoint() {
		return endpoint;
	}
	/**
	 * @param endpoint The endpoint to set.
	 */
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public void activateObject(Object client) throws Exception {
		WSClient wc = (WSClient)client;
		if (parentSession != null)
			parentSession.add(wc);
	}
	public void destroyObject(Object client) throws Exception {
	}
	public Object makeObject() throws Exception {
		WSClient wc = null;
		if (parentSession != null)
			wc = new WSClient(parentSession, this, locatorClass);
		else
			wc = new WSClient(null, this, locatorClass);
		return wc;
	}
	public void passivateObject(Object client) throws Exception {
	}
	public boolean validateObject(Object client) {
		WSClient wc = (WSClient) client;
		try {
			// 没配置用户的客户端带着创建时当前用户的身份，不放回池中给别的用户
			return wc.isValidate() && (getSessionConf().getAttributeStr("usercode") != null || getSessionConf().getAttributeStr("passwd") != null);
		} catch (RemoteException e) {
			log.logError(e);				
			// Returning false makes the pool discard the client instead of keeping it idle.
			return false;
		}
	}
	/**
	 * @return Returns the locatorClass.
	 */
	public final String getLocatorClass() {
		return locatorClass;
	}
	/**
	 * @param locatorClass The locatorClass to set.
	 */
	public final void setLocatorClass(String locatorClass) {
		this.locatorClass = locatorClass;
	}
	
}
