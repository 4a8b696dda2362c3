/*
 * HostException subtype with no state of its own, passing code and message up.
 */
package com.valbetor.gw.base.exception;

public class HostReturnTimeoutException extends HostException {
	
	public HostReturnTimeoutException(){
		
	}
	
	public HostReturnTimeoutException(String code, String msg){
		super(code, msg);
	}

}
