/*
 * Web service session that talks to a Bimis service through the Axis stub built by WSClient.
 * doPost serialises a request package as GBK XML, posts it and parses the reply into a new
 * package.
 */
package com.valbetor.gw.ws;

import com.valbetor.gw.ws.client.WSClient;
import com.valbetor.gw.ws.client.bimis.Bimis;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.util.JDomUtil;
import com.valbetor.jraf.util.PkgUtil;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;

public class WSSession extends WSClient {
	private Log log = LogFactory.getLog(this.getClass());
	private Bimis bimis = null;
	public WSSession(JrafSession parentSession, WSSessionFactory sessionFactory, String locator) throws ServiceException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		super(parentSession, sessionFactory, locator);
		// getStub returns the stub already set by the superclass constructor, so this cast
		// requires that stub to be a Bimis.
		bimis  = (Bimis)getStub();
	}
	public boolean checkLogin() throws ServiceException, RemoteException, MalformedURLException {
		return bimis.checkLogin();
	}
	public boolean login() throws ServiceException, MalformedURLException, RemoteException {
		// Uses the credentials WSClient took from config or from the current authenticator.
		return bimis.login(userCode, userPwd);
	}
	public PkgUtil doPost(PkgUtil reqPkg)throws Exception{
		String xmlString = bimis.doPost(JDomUtil.toXML(reqPkg.getPkg(),"GBK",false));
		Document ret = JDomUtil.getDocument(xmlString);
		// A reply that cannot be parsed is logged in full and still wrapped, so the caller gets a
		// PkgUtil over a null document.
		if(ret==null)
		    log.error("ERROR.Rsp.xml=\n"+xmlString);
		return new PkgUtil(ret);
	}
}
