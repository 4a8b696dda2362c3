/*
 * Gives packet adapters a service context set through initContext, and a bundle lookup that
 * returns the key itself whenever reading the resource bundle throws.
 */
package com.valbetor.gw.base.adapter;

import com.valbetor.gw.base.context.ServiceContext;
import com.valbetor.gw.base.util.StringUtil;

public abstract class AbstractAdapter implements PacketAdapter {
	
	protected ServiceContext context = null;

	/**
	 * Initialize the adapter's context.
	 * 
	 */
	public void initContext(ServiceContext context) {
		this.context = context;
		
	}
	public String getBundleValue (String name){
		try{
			return StringUtil.getEmptyDefault(getResourceBundle().getString(name), name);
		}catch (Exception e) {
			return name;
		}
	}
}
