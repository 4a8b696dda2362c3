/*
 * Checked exception whose result code starts as null and is set only afterwards through
 * setResultCode, never by the constructor.
 */
package com.valbetor.gw.base.exception;

/**
 * 报文发送异常，resultCode为返回报文的Response/@result
 */
public class SendException extends Exception {
	private String resultCode = null;

	public SendException(String msg) {
		super(msg);
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
