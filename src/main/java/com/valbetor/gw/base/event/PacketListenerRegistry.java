package com.valbetor.gw.base.event;

/**
 * Contract for holding listeners and picking the one that supports a given packet.
 */
public interface PacketListenerRegistry {

	/**
	 * Get the PacketListener which suit this packet.
	 * 
	 * @param packet -- the packet type object need to analyze
	 * @return  the PacketListener the suit packet type 
	 */
	public PacketListener getListener(Object packet) throws Exception;

	/**
	 * Register the packet listener, listener will be save in this PacketListenerRegistry.
	 * 
	 * @param listener -- the packet listener wait for register
	 */
	public void registerPacketListener(PacketListener listener);

	/**
	 * unRegister the PacketListener from this PacketListenerRegistry.
	 * 
	 * @param listener -- the PacketListener wait for unRegister
	 */
	public void unRegisterPacketListener(PacketListener listener);	
	
}
