/*
 * Builds a fresh WSSession on each openSession call instead of borrowing from the inherited pool,
 * and activates it before returning it.
 */
package com.valbetor.gw.ws;

import com.valbetor.gw.ws.client.WSClientFactory;
import com.valbetor.jraf.conf.bimis.SessionConf;
import com.valbetor.jraf.services.JrafSession;
import com.valbetor.jraf.services.JrafSessionFactory;
import com.valbetor.jraf.util.Log;

import java.sql.Connection;

import org.apache.commons.pool.PoolableObjectFactory;

public class WSSessionFactory extends WSClientFactory implements PoolableObjectFactory {
	private static final Log log = new Log(WSSessionFactory.class);
	public WSSessionFactory(SessionConf scf, JrafSessionFactory parentJsf) {
		super(scf, parentJsf);
	}
	@Override
	public JrafSession openSession(Connection jdbcConnection, JrafSession parentSession) {
		WSSession wc = null;
		try {
			wc = new WSSession(parentSession, this, locatorClass);
			wc.active();
		}catch(Exception e) {
			// Returns null if construction throws; if only active throws, the built session is
			// still returned.
			log.logError(e);
		}
		return wc;
	}
}
