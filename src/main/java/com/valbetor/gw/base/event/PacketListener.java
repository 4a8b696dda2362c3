package com.valbetor.gw.base.event;

/**
 * 
 * 请求报文监听器<br>
 * 
 * 支持synchronized模式<br>
 * 支持long connection模式<br>
 * 支持short connection模式
 *
 */
public interface PacketListener {
	/**
	 * Checks to see if the listener supports handling a specific type of
	 * packet. The instance of the packet can be in a raw form, this listener 
	 * will determine if it's handled by its internal representation.
	 * 
	 * @param packet
	 *            The appropriate representation of a packet.
	 * @return True if the listener supports processing this packet. 
	 */
	boolean support(Object packet);
}
