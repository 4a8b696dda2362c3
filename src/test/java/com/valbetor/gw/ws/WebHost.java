/*
 * Runs one Jetty server, held in a static field, that serves the webapp directory at the root
 * context on the loopback interface at fixed port 8080; stop needs a prior start.
 */
package com.valbetor.gw.ws;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * 在本JVM中启动Web服务主机：src/main/webapp(web.xml、server-config.wsdd)于127.0.0.1:8080
 */
public class WebHost {
	private static Server server;

	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 8080));
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading makes the webapp use the same loaded classes, and static state, as
		// the tests.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
	}

	public static void stop() throws Exception {
		server.stop();
	}
}
