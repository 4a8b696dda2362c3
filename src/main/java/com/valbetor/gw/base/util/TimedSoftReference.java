/*
 * One shared daemon Timer runs a single task per instance, timeout milliseconds after
 * construction. That task, holding the map's lock, removes the entry under key only while it still
 * refers to this instance, and then releases the object either way. With soft set, get can return
 * null earlier, once the garbage collector clears the reference.
 */
package com.valbetor.gw.base.util;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时引用：超时后释放对象(releaseObject)并从map中移除key；soft为true时对象只被软引用持有
 */
public class TimedSoftReference {
	private static final Timer timer = new Timer(true);

	protected Object o;

	private SoftReference ref;

	public TimedSoftReference(Object o, final Map map, final Object key, int timeout, boolean soft) {
		if (soft) {
			ref = new SoftReference(o);
		} else {
			this.o = o;
		}
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (map) {
					if (map.get(key) == TimedSoftReference.this) {
						map.remove(key);
					}
				}
				releaseObject();
			}
		}, timeout);
	}

	public Object get() {
		return null != ref ? ref.get() : o;
	}

	public void releaseObject() {
		o = null;
		if (null != ref) {
			ref.clear();
		}
	}
}
