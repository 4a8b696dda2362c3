/*
 * Runs a one-shot loopback server that reads a whole request, answers with a prefix plus the
 * request and closes, then checks that SunCardSocket.send returns that answer, leaves no extra
 * file descriptor open, and returns null once the server is closed.
 */
package com.valbetor.gw.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SunCardSocketSendTest {

	/** 本机服务: 读到请求结束(本端关闭输出)后回 "应答|"+请求 (UTF-8) 并关闭连接；发送后本端的连接已关闭 */
	@Test(timeout = 10000)
	public void sendAndNothingListening() throws Exception {
		final String request = "查询|001";
		// Port 0 lets the system pick a free port, and a backlog of 1 suffices for the single
		// connection.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					InputStream in = s.getInputStream();
					for (int b; (b = in.read()) >= 0;) {
						buf.write(b);
					}
					s.getOutputStream().write(("应答|" + buf.toString("UTF-8")).getBytes("UTF-8"));
					s.close();
				} catch (Exception e) {
				}
			}
		};
		t.start();
		SunCardSocket sc = new SunCardSocket();
		sc.host = "127.0.0.1";
		sc.port = server.getLocalPort();
		// The cast works only on Unix-like JVMs; the count is read before send so any socket that
		// send leaves open shows up in the later check.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		assertEquals("应答|查询|001", sc.send(request));
		// Joining first makes sure the server thread has closed its accepted socket, whose
		// descriptor would otherwise skew the count.
		t.join();
		assertEquals(open, os.getOpenFileDescriptorCount());
		server.close();

		// With nothing listening on the port any more, send returns null.
		assertNull(sc.send(request));
	}
}
