/*
 * HostException subtype adding no state; its second constructor passes code and message upward.
 */
package com.valbetor.gw.base.exception;

/**
 * 主机连接超时异常
 *
 */
public class HostConnectionTimeoutException extends HostException {
	
	public HostConnectionTimeoutException(){}
	
	public HostConnectionTimeoutException(String code, String msg){
		super(code, msg);
	}	

}
