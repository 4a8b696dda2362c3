package com.valbetor.gw.base.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 
 * 报文监听器容器 <br>
 * 通过报文识别器来识别请求来自哪个渠道。自定义渠道管理器后，可以分多渠道接收请求处理服务。
 *
 */
public class DefaultPacketListenerRegistry implements PacketListenerRegistry {
	/**
	 * One listener per class: a second instance of the same class replaces the first.
	 */
	private Hashtable listeners = new Hashtable();

	/**
	 * Get the PacketListener which suit this packet.
	 * 
	 * @param packet
	 *            -- the packet type object need to analyze
	 * @return the PacketListener the suit packet type
	 */
	public PacketListener getListener(Object packet) throws Exception {
		if (null == packet) {
			throw new Exception("Unknown packet. Packet is null.");
		}
		// A copy is iterated; Hashtable order is unspecified, so when several listeners support a
		// packet, which one is returned is not fixed.
		Collection values = new ArrayList(listeners.values());
		for (Iterator it = values.iterator(); it.hasNext();) {
			PacketListener listener = (PacketListener) it.next();
			if (listener.support(packet)) {
				return listener;
			}
		}
		// Never returns null; the packet's toString is appended to the message.
		throw new Exception("Unknown packet. No suited Listener." + packet);
	}

	/**
	 * Register the packet listener, listener will be save in this PacketListenerRegistry.
	 * 
	 * @param listener
	 *            -- the packet listener wait for register
	 */
	public void registerPacketListener(PacketListener listener) {
		if (null != listener) {
			synchronized (listeners) {
				listeners.put(listener.getClass(), listener);
			}
		}
	}

	
	/**
	 * unRegister the PacketListener from this PacketListenerRegistry.
	 * 
	 * @param listener
	 *            -- the PacketListener wait for unRegister
	 */
	public void unRegisterPacketListener(PacketListener listener) {
		if (null == listener){
			return;
		}
		synchronized (listeners) {
			Class listenerClass = listener.getClass();
			// Removal is by class, so any instance of the same class removes the registered one.
			if (listeners.containsKey(listenerClass)){
				listeners.remove(listenerClass);
			}
		}
	}
	
}
