/*
 * Checked exception that carries an error number and message; the message also becomes the
 * Throwable message, and the two-argument form leaves the cause null.
 */
package com.valbetor.jraf;

public class BimisException extends Exception {
	private String errno;
	private String errmsg;

	public BimisException(String errno, String errmsg) {
		this(errno, errmsg, null);
	}

	public BimisException(String errno, String errmsg, Throwable cause) {
		super(errmsg, cause);
		this.errno = errno;
		this.errmsg = errmsg;
	}

	public String getErrno() {
		return errno;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
