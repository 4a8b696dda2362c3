package com.valbetor.gw.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SunCardSocketSendTest {

	/** 本机服务: 读到整条请求后回 "应答|"+请求 (UTF-8) 并关闭连接 */
	@Test
	public void sendAndNothingListening() throws Exception {
		final String request = "查询|001";
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					byte[] buf = new byte[request.getBytes("UTF-8").length];
					new DataInputStream(s.getInputStream()).readFully(buf);
					s.getOutputStream().write(("应答|" + new String(buf, "UTF-8")).getBytes("UTF-8"));
					s.close();
				} catch (Exception e) {
				}
			}
		};
		t.start();
		SunCardSocket sc = new SunCardSocket();
		sc.host = "127.0.0.1";
		sc.port = server.getLocalPort();
		assertEquals("应答|查询|001", sc.send(request));
		t.join();
		server.close();

		assertNull(sc.send(request));
	}

	/** 回显服务(如端口7)：读到结束才关闭连接；发送后本端的连接关闭 */
	@Test(timeout = 10000)
	public void echoPeerAndSocketClosed() throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					InputStream in = s.getInputStream();
					for (int b; (b = in.read()) >= 0;) {
						s.getOutputStream().write(b);
					}
					s.close();
				} catch (Exception e) {
				}
			}
		};
		t.start();
		SunCardSocket sc = new SunCardSocket();
		sc.host = "127.0.0.1";
		sc.port = server.getLocalPort();
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		assertEquals("回显|001", sc.send("回显|001"));
		t.join();
		assertEquals(open, os.getOpenFileDescriptorCount());
		server.close();
	}
}
