package com.valbetor.gw.base.event;

/**
 * @desc: all the listener need inherit this class
 *
 */
public abstract class AbstractListener implements PacketListener {
	/**
	 * Null until a subclass assigns it; nothing here sets it.
	 */
	protected Class adapterCls = null;
}
