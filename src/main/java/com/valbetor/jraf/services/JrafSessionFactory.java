/*
 * Base for session factories: holds the session configuration given at construction, while
 * subclasses implement openSession to make sessions on a JDBC connection, optionally under a
 * parent session.
 */
package com.valbetor.jraf.services;

import com.valbetor.jraf.conf.bimis.SessionConf;

import java.sql.Connection;

public abstract class JrafSessionFactory {
	private SessionConf sessionConf;

	public JrafSessionFactory(SessionConf sessionConf, JrafSessionFactory parent) {
		this.sessionConf = sessionConf;
	}

	public SessionConf getSessionConf() {
		return sessionConf;
	}

	public abstract JrafSession openSession(Connection jdbcConnection, JrafSession parentSession);
}
