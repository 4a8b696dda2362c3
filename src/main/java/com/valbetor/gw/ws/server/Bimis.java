/*
 * Exposes service operations that log a user in over an Axis session, check that login, forward
 * XML request packets to SwitchCenter and return its reply, and hash passwords. login stores a
 * UserAuthenticator in the session under "jraf_auth"; checkLogin and both doPost methods read it
 * back. The doPost methods make it the current Authenticator around the SwitchCenter call.
 * Failures there become a response packet carrying an error number and message instead of an
 * exception. doPost1 exchanges bytes passed through PortalDES, while doPost exchanges GBK XML
 * text.
 */
package com.valbetor.gw.ws.server;

import com.valbetor.jraf.BimisException;
import com.valbetor.jraf.security.Authenticator;
import com.valbetor.jraf.security.UserAuthenticator;
import com.valbetor.jraf.services.BimisUser;
import com.valbetor.jraf.util.Crypto;
import com.valbetor.jraf.util.JDomUtil;
import com.valbetor.jraf.util.Log;
import com.valbetor.jraf.util.PkgUtil;
import com.valbetor.jraf.util.PortalDES;
import com.valbetor.jraf.web.SwitchCenter;

import org.apache.axis.MessageContext;
import org.apache.axis.session.Session;
import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * <p>
 * banImis gateway
 * </p>
 *
 */
public class Bimis {

	private static Log log = new Log(Bimis.class.getName());

	/**
	 * 登陆银企前置系统
	 * 
	 * @param userCode
	 * @param password
	 * @param corpcode
	 * @return 登录成功返回true
	 */
	public boolean login(String userCode, String password, String corpcode) {
		MessageContext mc = MessageContext.getCurrentContext();
		// The session must be kept so the authenticator stored below is found by later calls in
		// the same conversation.
		mc.setMaintainSession(true);

		// Get the Session object associated with this conversation
		Session conSession = mc.getSession();
		BimisUser bu = null;
		
		try {
			// A BimisException is only logged; bu stays null and the method returns false.
			bu = BimisUser.getAndVerifyPassword(userCode,password,corpcode);
		} catch (BimisException e) {
			log.logError(e);
		}
		if (bu != null) {
			UserAuthenticator ua = new UserAuthenticator(bu);
			// Besides being made current now, the authenticator is kept in the session so
			// checkLogin and the doPost methods can find it on later calls.
			UserAuthenticator.setAuthenticator(ua);
			conSession.set("jraf_auth", ua);
			mc.setUsername(bu.getUserCode());
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 检查是否登陆了
	 * @return
	 */
	public boolean checkLogin(){
		
		MessageContext mc = MessageContext.getCurrentContext();
		mc.setMaintainSession(true);

		// Get the Session object associated with this conversation
		Session conSession = mc.getSession();
		// Only whether an authenticator is stored is checked, not what it contains.
		UserAuthenticator ua = (UserAuthenticator)conSession.get("jraf_auth");
		if (ua == null) {
			return false;
		}else{
			return true;
		}
	}

	private byte[] doPost1(byte[] reqxml) {
		byte[] ret = null;
		PkgUtil req = null;
		try {

			MessageContext mc = MessageContext.getCurrentContext();
			mc.setMaintainSession(true);

			// Get the Session object associated with this conversation
			Session conSession = mc.getSession();
			UserAuthenticator ua = (UserAuthenticator)conSession.get("jraf_auth");
			Authenticator.setAuthenticator(ua);
			// Without a prior login this raises error -9999, which the catch block turns into an
			// error packet.
			if (ua == null) {
				throw new BimisException("-9999","Web服务未登录！");
			}

			req = convert2ReqPkg(reqxml);
			// The userid in the packet is replaced with the session user's ID, so a value sent by
			// the caller is not used.
			req.setText("/DataPacket/Session/userid", ua.getUserID()+"");
			Document resXml = SwitchCenter.doPost(req.getPkg());
			Authenticator.setAuthenticator(null);
			ret = rsp2soap(resXml);
		} catch (Exception ex) {
			// Defaults are code -1 and the exception text; a BimisException supplies its own code
			// and message and is not logged.
			String errno = "-1";
			String errtx = "系统出错:"+ex;
			if (ex instanceof BimisException) {
				BimisException be = (BimisException)ex;
				errno = be.getErrno();
				errtx = be.getErrmsg();
			}else{
				log.logError(ex);
			}

			try {
				if (req == null) {
					// When the failure came before the request was parsed, a plain packet is built
					// to carry the error.
					req=PkgUtil.buildPlainPkg();
				}
				req.setResult(errno);
				req.setErrorMsg(errtx);
				ret=rsp2soap(req.getPkg());
			} catch (Exception ee) {
				// If building the error reply also fails, the method returns whatever ret held.
				log.logError(ee);
			}
		}
		return ret;
	}

	/**
	 * 业务处理接口
	 * @param reqxml
	 * @return
	 */
	public String doPost(String reqxml) {
		String ret = null;
		PkgUtil req = null;
		try {

			MessageContext mc = MessageContext.getCurrentContext();
			mc.setMaintainSession(true);


			// Get the Session object associated with this conversation
			Session conSession = mc.getSession();
			UserAuthenticator ua = (UserAuthenticator)conSession.get("jraf_auth");
			Authenticator.setAuthenticator(ua);

			req = new PkgUtil(JDomUtil.getDocument(reqxml));
			// Here userid is set to "0" rather than taken from the session authenticator.
			req.setText("/DataPacket/Session/userid", "0");
			Document resXml = SwitchCenter.doPost(req.getPkg());
			Authenticator.setAuthenticator(null);
			// The reply is returned as XML text in GBK.
			ret = JDomUtil.toXML(resXml, "GBK", false);
		} catch (Exception ex) {
			String errno = "-1";
			String errtx = "系统出错:"+ex;
			if (ex instanceof BimisException) {
				BimisException be = (BimisException)ex;
				errno = be.getErrno();
				errtx = be.getErrmsg();
			}else{
				log.logError(ex);
			}

			try {
				if (req == null) {
					req=PkgUtil.buildPlainPkg();
				}
				req.setResult(errno);
				req.setErrorMsg(errtx);
				ret=JDomUtil.toXML(req.getPkg(), "GBK", false);
			} catch (Exception ee) {
				log.logError(ee);
			}
		}

		return ret;
	}

	/**
	 * MD5算法获取字符串
	 * 
	 * @param plainPassword
	 * @return
	 */
	public String encodePassword(String plainPassword) {
		String ret = null;
		// Null input returns null without hashing; an encoder failure is logged and also yields
		// null.
		if (plainPassword == null) {
			return ret;
		}

		try {
			ret = Crypto.encodeMD5(plainPassword);
		} catch (Exception ex) {
			log.logError(ex);
		}

		return ret;
	}

	/**
	 * 加密字符转换成请求的包体
	 * 
	 * @param reqxml
	 * @return
	 * @throws Exception
	 */
	private PkgUtil convert2ReqPkg(byte[] reqxml) throws Exception {
		// The decoded bytes become a string using the platform default charset.
		String desStr = new String(PortalDES.decode(reqxml));
		return convert2ReqPkg(JDomUtil.getDocument(desStr));
	}

	/**
	 * xml转请求包体
	 * 
	 * @param xmldoc
	 * @return
	 * @throws JDOMException
	 */
	private PkgUtil convert2ReqPkg(Document xmldoc) throws JDOMException {
		PkgUtil req = new PkgUtil(xmldoc);
		return req;
	}

	/**
	 * 返回soap
	 * 
	 * @param rsp
	 * @return
	 * @throws Exception
	 */
	private byte[] rsp2soap(Document rsp) throws Exception {
		String rspXml = JDomUtil.toXML(rsp);
		// getBytes also uses the platform default charset, matching the decode side in
		// convert2ReqPkg.
		byte[] ret = PortalDES.encode(rspXml.getBytes());
		return ret;
	}
}
