/*
 * Base for packet senders that keeps the service context passed to initContext in a field, where
 * subclasses read it when sending.
 */
package com.valbetor.gw.base.output;

import com.valbetor.gw.base.context.ServiceContext;

public abstract class AbstractSender implements PacketSender {

	protected ServiceContext context = null;

	public void initContext(ServiceContext context) {
		this.context = context;
	}
}
