/*
 * Holds one process-wide commons-pool keyed pool whose keys are classes; when a key has no idle
 * instance, the factory builds one with that class's no-argument constructor through newInstance.
 */
package com.valbetor.gw.base.pool;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;
import org.apache.commons.pool.KeyedObjectPool;
import org.apache.commons.pool.impl.StackKeyedObjectPool;

/**
 * 共享的对象池：键为类，对象为该类的实例
 */
public class SLStackKeyedObjectPool {
	private static KeyedObjectPool pool = new StackKeyedObjectPool(
			new BaseKeyedPoolableObjectFactory() {
				public Object makeObject(Object key) throws Exception {
					return ((Class) key).newInstance();
				}
			});

	public static KeyedObjectPool getPool() {
		return pool;
	}
}
