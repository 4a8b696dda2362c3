/*
 * Listener that accepts every packet: support returns true for any argument, null included.
 */
package com.valbetor.gw.netbank.event;

import com.valbetor.gw.base.event.AbstractListener;

public class DefaultListener extends AbstractListener {

	@Override
	public boolean support(Object packet) {
		return true;
	}
	
}
