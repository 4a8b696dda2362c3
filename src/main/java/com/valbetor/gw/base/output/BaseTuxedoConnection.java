package com.valbetor.gw.base.output;

/**
 * <pre>
 * <b>tuxedo连接类</b>
 * <b>本地库名称为libvalbetor_appc,在执行分区上也必须存放此动态库.</b>
 * 
 * </pre>
 * 
 */
public class BaseTuxedoConnection {
	/**
	 * send_recv takes no arguments, so these public fields are the only Java state it has to work
	 * with.
	 */
	public String commString = "";
	public String errorMsg = "";
	public int commType = 0;
	public String wsnaddr = "";
	public String service = "";

	static {
		// Runs once when the class is initialised. The name is mapped per platform
		// (libvalbetor_appc.so on Linux), and a missing library fails with UnsatisfiedLinkError.
		System.loadLibrary("valbetor_appc");
	}

	/**
	 * <pre>
	 * <b>建立通信</b>
	 * 
	 * return 0,成功
	 *</pre>
	 * 
	 * @return 返回值代号
	 */
	public native int send_recv();

	/**
	 * @return 报文字符串
	 */
	public String getCommString() {
		return commString;
	}

	/**
	 * @return 通讯类型
	 */
	public int getCommType() {
		return commType;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @param commString
	 *            报文字符串
	 */
	public void setCommString(String commString) {
		this.commString = commString;
	}

	/**
	 * @param commType
	 *            通讯类型
	 */
	public void setCommType(int commType) {
		this.commType = commType;
	}

	/**
	 * @param wsnaddr
	 *            tuxedo主机地址(WSNADDR)
	 */
	public void setWsnaddr(String wsnaddr) {
		this.wsnaddr = wsnaddr;
	}

	/**
	 * @param service
	 *            tuxedo服务名
	 */
	public void setService(String service) {
		this.service = service;
	}
}
