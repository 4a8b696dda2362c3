package com.valbetor.gw.base.convert;

import org.jdom.Element;

/**
 * 
 * 数据转换器接口<br>
 * <p> 与Entity类型相关的数据,通过此接口可以实现特殊的处理方法.  
 * 例如：自定义的时间格式,交易代码的转义等。<br>.
 * 
 *
 */
public interface Convertor {
	/**
	 * Get the convert type.
	 * 
	 * @return the convert type
	 */
	String type();
	
	
	/**
	 * Pack the object
	 * 
	 * @param value
	 *            -- the string value need pack.
	 * @param elem
	 *            -- the entity element need pack.
	 * @return the packed object
	 */
	Object pack(String value, Element elem);
	

	/**
	 * UnPack the object
	 * 
	 * @param value
	 *            -- the object need unpack.
	 * @param elem
	 *            -- the entity element need unpack.
	 * @return the unpacked object
	 */
	Object unPack(String value, Element elem);
}
