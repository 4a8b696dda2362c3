/*
 * Pooled web service session that wraps an Axis Service and the first Stub found among its ports.
 * The constructor creates the locator class by name and reads endpoint, usercode, passwd and
 * timeout from the session config. When both credentials are absent it uses the current
 * UserAuthenticator, and it applies everything to the stub. The setters keep the stub in step with
 * the fields, and close hands the client back to its factory's pool.
 */
package com.valbetor.gw.ws.client;

import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.security.UserAuthenticator;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.util.StringUtil;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WSClient extends JrafSession implements ValidateAble{
	private Log log = LogFactory.getLog(this.getClass());
	protected Service service = null;
	protected Stub stub = null;
	protected String endpoint = "http://localhost:8080/services/BimisServer";
	protected String userCode = null;
	protected String userPwd = null;
	
	public WSClient(JrafSession parentSession, WSClientFactory sessionFactory,
			String locator)  throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, ServiceException{
		super(parentSession,sessionFactory);
		SessionConf sconf = sessionFactory.getSessionConf();

		service = (Service) Class.forName(locator).newInstance();
		service.setMaintainSession(true);
		// A configured endpoint overrides the localhost default.
		endpoint = null == sconf.getAttributeStr("endpoint") ? endpoint : sconf.getAttributeStr("endpoint");
		userCode = sconf.getAttributeStr("usercode") ;
		userPwd = sconf.getAttributeStr("passwd") ;		
		Integer timeout = StringUtil.asInteger(sconf.getAttributeStr("timeout"), new Integer(0));
		// The fallback applies only when both are absent; a config with just one of them leaves
		// the other null.
		if (userCode == null && userPwd==null){
			UserAuthenticator ua = UserAuthenticator.currentAuthenticator();
			if ( ua != null){
				userCode = ua.getUserCode();
				userPwd  = ua.getUserPwd();
			}
		}
		// If no port yields a Stub, the endpoint, credentials and timeout are not applied
		// anywhere.
		stub = getStub();
		if (stub != null) {
			stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, endpoint);
			stub.setUsername(userCode);
			stub.setPassword (userPwd);
			stub.setTimeout(timeout);
		}
	}
	
	@Override
	public void close() {
		super.close();
		//关闭流就把WebService客户程序返回连接池中
		WSClientFactory wsf = (WSClientFactory) getSessionFactory();
		try {
			// The factory returns the client to its StackObjectPool, which runs validateObject to
			// decide whether to keep it.
			wsf.returnClient(this);
		} catch (Exception e) {
			log.error("关闭WebService客户端出错!", e);
		}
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
		if (stub != null) {
			stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, endpoint);
		}
	}

	/**
	 * @return Returns the userCode.
	 */
	public String getUserCode() {
		return userCode;
	}
	/**
	 * @param userCode The userCode to set.
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
		if (stub != null) {
			stub.setUsername(userCode);
		}
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
		if (stub != null) {
			stub.setPassword (userPwd);
		}
	}

	@Override
	public boolean active() throws RemoteException{
		boolean isvalidate = false;
		// Returns false when there is no stub or it does not implement ValidateAble.
		if (stub!=null && ValidateAble.class.isAssignableFrom(stub.getClass())){
			ValidateAble validator = (ValidateAble)stub;
			isvalidate = validator.active();
		}
		return isvalidate;
	}

	@Override
	public boolean isValidate() throws RemoteException{
		boolean isvalidate = false;
		// A false result here makes WSClientFactory call active on borrow and makes its pool
		// discard the client on return.
		if (stub!=null && ValidateAble.class.isAssignableFrom(stub.getClass())){
			ValidateAble validator = (ValidateAble)stub;
			isvalidate = validator.isValidate();
		}
		return isvalidate;
	}
	
	/**
	 * @return Returns the stub.
	 * @throws ServiceException 
	 */
	public Stub getStub() throws ServiceException {
		if (stub != null) return stub;

		// Takes the first port, in the service's iteration order, that is an Axis Stub and caches
		// it in the field; returns null if none qualifies.
		Iterator ports=service.getPorts();
		while( ports.hasNext() ){
			QName element=(QName) ports.next();
			Remote remote =service.getPort(element,null);
			if( remote!=null && Stub.class.isAssignableFrom(remote.getClass())){
				stub = (Stub) remote;
				return stub;
			}
		}
		return stub;
	}

}
