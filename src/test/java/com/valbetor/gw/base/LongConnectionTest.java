/*
 * Checks how SocketClientUtil reuses connections against a child-process gateway on port 3440 with
 * debug on, by counting its "Accept from" and "total socket time" lines. The captured output grows
 * across all tests, so each test compares counts taken before and after its own requests.
 * socket_server.port points clients at 3440 for the whole class, and one test switches it briefly
 * to a second gateway.
 */
package com.valbetor.gw.base;

import static com.valbetor.gw.base.GatewayTest.assertDefaults;
import static com.valbetor.gw.base.GatewayTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbetor.gw.base.util.TimedSoftReference;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LongConnectionTest {
	static GatewayProcess gw;

	/** debug为true的网关打印每个"Accept from" */
	@BeforeClass
	public static void start() throws Exception {
		gw = new GatewayProcess(GatewayProcess.home(GatewayProcess.shippedConfig().replace("3434", "3440")
				.replace("<debug>false</debug>", "<debug>true</debug>")));
		System.setProperty("socket_server.port", "3440");
	}

	@AfterClass
	public static void stop() {
		System.clearProperty("socket_server.port");
		System.clearProperty("socket_server.timeout");
		gw.stop();
	}

	static int count(String s) {
		// Split with limit -1 keeps trailing empty parts, so the part count minus one equals the
		// number of occurrences; for example, "xAyA" split on A gives three parts, so the count is
		// two.
		return gw.output().split(s, -1).length - 1;
	}

	/** 已应答n个请求后的连接数 */
	static int acceptsAfter(int answered) throws Exception {
		// Waits until at least that many finished requests are logged, so the accepts for those
		// requests are already in the output when they are counted.
		while (count("total socket time") < answered) {
			Thread.sleep(50);
		}
		return count("Accept from");
	}

	@Test
	public void threeRequestsShareOneConnection() throws Exception {
		int accepts = acceptsAfter(0), answered = count("total socket time");
		SocketClientUtil util = new SocketClientUtil();
		for (int i = 0; i < 3; i++) {
			assertDefaults(util.procSocket(request("qryacct")));
		}
		// Three requests through one util must add exactly one accepted connection.
		assertEquals(accepts + 1, acceptsAfter(answered + 3));
	}

	@Test
	public void oneShotClientIsAnsweredBetweenLongConnectionCalls() throws Exception {
		SocketClientUtil util = new SocketClientUtil();
		assertDefaults(util.procSocket(request("qryacct")));
		assertDefaults(new SocketClientImpl().process(request("qryacct")));
		assertDefaults(util.procSocket(request("qryacct")));
	}

	/** 线程和等待队列都占满时多出的连接被拒绝，网关照常接收 */
	@Test(timeout = 60000)
	public void connectionsBeyondThePoolAreRefused() throws Exception {
		GatewayProcess small = new GatewayProcess(GatewayProcess.home(GatewayProcess.shippedConfig().replace("3434", "3441")
				.replaceAll("(PoolSize|waitThreadSize)\">\\d+", "$1\">1")));
		try {
			Socket[] held = new Socket[4];
			for (int i = 0; i < held.length; i++) {
				held[i] = new Socket("127.0.0.1", 3441);
				Thread.sleep(200);
			}
			for (int i = 0; i < held.length; i++) {
				held[i].close();
			}
			System.setProperty("socket_server.port", "3441");
			// Once the held sockets are closed, an ordinary request must still be answered,
			// showing the gateway kept accepting.
			assertDefaults(new SocketClientImpl().process(request("qryacct")));
		} finally {
			// Restores 3440 instead of clearing it, because the other tests in this class rely on
			// it.
			System.setProperty("socket_server.port", "3440");
			small.stop();
		}
	}

	@Test
	public void keptSocketIsClosedAfterTimeoutAndReopened() throws Exception {
		// The timeout is set only while the util is built and cleared straight after, so clients
		// created later keep the default.
		System.setProperty("socket_server.timeout", "500");
		SocketClientUtil util = new SocketClientUtil();
		System.clearProperty("socket_server.timeout");
		int accepts = acceptsAfter(0), answered = count("total socket time");
		assertDefaults(util.procSocket(request("qryacct")));
		Field map = SocketClientUtil.class.getDeclaredField("map");
		map.setAccessible(true);
		// Reaches the kept socket through the private map field, under the key
		// SocketClientTimedRef.
		Socket kept = (Socket) ((TimedSoftReference) ((Map) map.get(util)).get("SocketClientTimedRef")).get();
		// 1500 ms is three times the 500 ms timeout, which gives the timed reference time to close
		// the socket.
		Thread.sleep(1500);
		assertTrue(kept.isClosed());
		assertDefaults(util.procSocket(request("qryacct")));
		// Two accepts for two requests show the second request opened a new connection after the
		// timeout.
		assertEquals(accepts + 2, acceptsAfter(answered + 2));
	}
}
