/*
 * Authenticator that exposes a BimisUser's ID, code and password; currentAuthenticator returns the
 * calling thread's authenticator only when it is of this type, and null otherwise.
 */
package com.valbetor.jraf.security;

import com.valbetor.jraf.services.BimisUser;

/**
 * 已登录用户的认证者
 */
public class UserAuthenticator extends Authenticator {
	private BimisUser user;

	public UserAuthenticator(BimisUser user) {
		this.user = user;
	}

	public static UserAuthenticator currentAuthenticator() {
		Object a = current.get();
		return a instanceof UserAuthenticator ? (UserAuthenticator) a : null;
	}

	public String getUserID() {
		return user.getUserID();
	}

	public String getUserCode() {
		return user.getUserCode();
	}

	public String getUserPwd() {
		return user.getUserPwd();
	}
}
