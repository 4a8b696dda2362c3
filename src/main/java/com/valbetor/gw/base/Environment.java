/*
 * Process-wide singleton that loads gateway configuration once. It registers the configured
 * listeners, hands the process configs to PrcsConfigUtil and keeps the socket server parameters.
 * ServiceSwitch uses it to map a packet to a listener, the listener's class to an adapter class,
 * and that adapter class to a sender class.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.config.ListenerConfig;
import com.valbetor.gw.base.config.ProcessConfig;
import com.valbetor.gw.base.event.DefaultPacketListenerRegistry;
import com.valbetor.gw.base.event.PacketListener;
import com.valbetor.gw.base.event.PacketListenerRegistry;
import com.valbetor.gw.base.util.PrcsConfigUtil;

import java.util.Hashtable;

public class Environment {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile Environment env = null;
	
	private ListenerConfig config = null;
	
	private PacketListenerRegistry listenerRegistry = null;

	private Hashtable socketSrvParams = null;

	private Environment(){
		init();
	}
	
	public static Environment getInstance(){
		if(null == env){
			synchronized (Environment.class) {
			   if(null == env){
				   env = new Environment();
			   }
			}
		}

		return env;
	}
	
	//初始化环境
	private void init(){
//		 注册监听器
		config = new ListenerConfig() ;
		// Each configured listener goes into a new registry, which ServiceSwitch later asks for
		// the listener that fits a packet.
		PacketListener[] listeners = config.getListeners() ;
		listenerRegistry = new DefaultPacketListenerRegistry() ;
		for (int i = 0 ; i < listeners.length ; i ++) {
			listenerRegistry.registerPacketListener(listeners[i]) ;
		}

//		初始化业务配置
		ProcessConfig pcfg = new ProcessConfig();
		// Process configuration is loaded between listener registration and reading the socket
		// parameters. init runs once, from the private constructor.
		PrcsConfigUtil.initPrcsConfig(pcfg.getProcessConfigs());

		socketSrvParams = config.getSocketServer();
	}

	
	public PacketListenerRegistry getListenerRegistry(){
		return this.listenerRegistry;
	}
	
	public Class getSenderClass(Class adapterCls){
		return (Class) config.getSender().get(adapterCls) ;
	}

	public Class getAdapterClass(Class listener){
        return (Class) config.getAdapter().get(listener) ;
	}

	public Hashtable getSocketSrvParams() {
		return socketSrvParams;
	}
}
