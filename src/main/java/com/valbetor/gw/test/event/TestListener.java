/*
 * Accepts every packet, because support always returns true.
 */
package com.valbetor.gw.test.event;

import com.valbetor.gw.base.event.AbstractListener;

public class TestListener extends AbstractListener {

	@Override
	public boolean support(Object packet) {
		return true;
	}
}
