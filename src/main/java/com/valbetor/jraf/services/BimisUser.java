/*
 * Checks a user code and password against the bimis.user.<code> configuration entry and holds the
 * result. The entry is read as a comma-split array that must have exactly two items, the user ID
 * and an MD5 hex digest, and the instance keeps the plain password it was given.
 */
package com.valbetor.jraf.services;

import com.valbetor.jraf.BimisException;
import com.valbetor.jraf.conf.ValbetorConfig;
import com.valbetor.jraf.util.Crypto;

/**
 * 银企前置用户：配置在valbetor.properties中，bimis.user.<用户代码>=<用户ID>,<密码的MD5>
 */
public class BimisUser {
	private String userID;
	private String userCode;
	private String userPwd;

	private BimisUser(String userID, String userCode, String userPwd) {
		this.userID = userID;
		this.userCode = userCode;
		this.userPwd = userPwd;
	}

	/**
	 * 取用户并校验密码
	 */
	public static BimisUser getAndVerifyPassword(String code, String pwd, String corpcode) throws BimisException {
		String[] user = ValbetorConfig.getConfiguration().getStringArray("bimis.user." + code);
		try {
			// The comparison is case-sensitive and Crypto emits lowercase hex, so the configured
			// digest must be lowercase; a wrong item count, a null password or a mismatch falls
			// through to the not-found error below.
			if (user.length == 2 && pwd != null && user[1].equals(Crypto.encodeMD5(pwd))) {
				return new BimisUser(user[0], code, pwd);
			}
		} catch (Exception e) {
			throw new BimisException("-1", "校验密码出错", e);
		}
		throw new BimisException("-1", "用户[" + code + "]不存在或密码错误");
	}

	public String getUserID() {
		return userID;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserPwd() {
		return userPwd;
	}
}
