/*
 * Contract for senders: initContext receives the service context, and send takes a packet plus
 * parameters and returns the reply object.
 */
package com.valbetor.gw.base.output;

import com.valbetor.gw.base.context.ServiceContext;

import java.util.Hashtable;

/**
 * 报文发送器：将适配器打好的报文发往主机并取回返回报文
 */
public interface PacketSender {
	public void initContext(ServiceContext context);

	public Object send(Object packet, Hashtable params) throws Exception;
}
