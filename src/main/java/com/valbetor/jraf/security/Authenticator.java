/*
 * Keeps one authenticator per thread in a ThreadLocal that subclasses read back, so setting it
 * affects only the calling thread.
 */
package com.valbetor.jraf.security;

/**
 * 当前线程的认证者
 */
public abstract class Authenticator {
	protected static ThreadLocal current = new ThreadLocal();

	public static void setAuthenticator(Authenticator a) {
		current.set(a);
	}
}
