package com.valbetor.gw.base.exception;

/**
 * 
 * 主机交易逻辑错误异常<br>
 *  
 * 简单的非主机系统异常的各种错误都可以归纳到业务错误中。
 *  <li> 例如主机连接错误</li>
 *  <li> 例如交易请求报文格式错误</li>
 *  <li> 等等。</li>
 *  业务错误类被标注为错误Error,而主机系统异常被标记为异常Exception。两者都被视为错误。
 *
 */
public class HostLogicException extends HostException {
	/**
	 * Creates the exception without a code or message; the other constructor sets both.
	 */
	public HostLogicException(){
	}
	
    /**
     * Creates the exception with an error code and message.
     */
    public HostLogicException(String code, String message) {
        super(code, message);
    }
}
