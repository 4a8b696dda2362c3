/*
 * Loads the resource bundle named after a class's fully qualified name, turning a missing bundle
 * into null instead of an exception.
 */
package com.valbetor.gw.base.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ValbetorBundle {
	/**
	 * 取与类同名的资源文件，没有时返回null
	 */
	public static ResourceBundle getBundle(Class cls) {
		try {
			return ResourceBundle.getBundle(cls.getName());
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
