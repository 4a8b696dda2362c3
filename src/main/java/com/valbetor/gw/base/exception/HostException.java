/*
 * Checked exception that carries an optional code beside its message; the no-argument form leaves
 * both the code and the message null.
 */
package com.valbetor.gw.base.exception;

/**
 * 主机通讯异常
 */
public class HostException extends Exception {
	private String code = null;

	public HostException() {
	}

	public HostException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
