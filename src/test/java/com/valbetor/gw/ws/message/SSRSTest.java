/*
 * Tests the SSRS SOAP header classes and SSRSSessionHandler against a local JDK HttpServer that
 * records each request body and answers every path with an empty RenderResponse, adding an
 * ExecutionHeader only on /with. Covers header construction and setters, getSSRSExecutionHeader
 * reading the header from a stub's latest response, and the handler keeping the returned execution
 * ID as an engine option and sending it on the following call.
 */
package com.valbetor.gw.ws.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valbetor.gw.ws.handler.SSRSSessionHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SSRSTest {

	static final String NS = SSRSExecutionHeader.HEADER_NS;
	static HttpServer server;
	static String url;
	/**
	 * Request bodies in arrival order; sentID indexes into this list, so sessionHandler clears it
	 * before its two calls.
	 */
	static List requests = new ArrayList();

	/** 本机SOAP服务: 路径/with的响应带ExecutionHeader/ExecutionID=EXEC-1, 其他路径不带 */
	@BeforeClass
	public static void start() throws Exception {
		// Port 0 picks a free port; url is later built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				ByteArrayOutputStream req = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				for (int b; (b = in.read()) >= 0;) req.write(b);
				requests.add(req.toString("UTF-8"));
				String header = ex.getRequestURI().getPath().equals("/with")
						? "<soap:Header><ExecutionHeader xmlns=\"" + NS + "\"><ExecutionID>EXEC-1</ExecutionID></ExecutionHeader></soap:Header>" : "";
				byte[] resp = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" + header
						+ "<soap:Body><RenderResponse xmlns=\"" + NS + "\"/></soap:Body></soap:Envelope>").getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				ex.sendResponseHeaders(200, resp.length);
				ex.getResponseBody().write(resp);
				ex.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static void invoke(Call call, String path) throws Exception {
		call.setTargetEndpointAddress(url + path);
		call.setOperationName(new QName(NS, "Render"));
		call.invoke(new Object[0]);
	}

	/** 请求报文中ExecutionHeader/ExecutionID的值, 没有该头时为null */
	static String sentID(int i) throws Exception {
		// Parses the recorded text as an Axis message and looks the header up by namespace and
		// local name.
		SOAPHeaderElement h = new Message(requests.get(i)).getSOAPEnvelope().getHeaderByName(NS, "ExecutionHeader");
		return h == null ? null : h.getChildElement(new QName(NS, "ExecutionID")).getValue();
	}

	@Test
	public void executionHeader() throws Exception {
		SSRSExecutionHeader h = new SSRSExecutionHeader("abc");
		assertEquals(new QName(NS, "ExecutionHeader"), h.getQName());
		assertEquals("abc", h.getExecutionID());
		h.setExecutionID("def");
		assertEquals("def", h.getExecutionID());
		// Still one child after the setter, so setting replaces the ID element instead of adding
		// one.
		assertEquals(1, h.getChildren().size());

		// The instance initializer sets the protected service field, which _createCall uses to
		// create calls.
		Stub stub = new Stub() {{ service = new Service(); }};
		invoke(stub._createCall(), "/with");
		assertEquals("EXEC-1", SSRSExecutionHeader.getSSRSExecutionHeader(stub).getExecutionID());
		invoke(stub._createCall(), "/without");
		// The header is read from the stub's latest response, so a response without it gives null
		// even though an earlier one had it.
		assertNull(SSRSExecutionHeader.getSSRSExecutionHeader(stub));
	}

	@Test
	public void itemNamespaceHeader() throws Exception {
		SSRSItemNamespaceHeader h = new SSRSItemNamespaceHeader("PathBased");
		assertEquals(new QName(NS, "ItemNamespaceHeader"), h.getQName());
		assertEquals("PathBased", h.getItemNamespace());
		h.setItemNamespace("GUIDBased");
		assertEquals("GUIDBased", h.getItemNamespace());
		assertEquals(1, h.getChildren().size());
	}

	@Test
	public void sessionHandler() throws Exception {
		// Both calls come from one Service and so share its engine, where the handler keeps the
		// ID.
		Service svc = new Service();
		SSRSSessionHandler handler = new SSRSSessionHandler();
		requests.clear();
		for (int i = 0; i < 2; i++) {
			Call call = (Call) svc.createCall();
			// The same handler runs on request and response: it records the ID from a response and
			// adds it to later requests.
			call.setClientHandlers(handler, handler);
			invoke(call, i == 0 ? "/with" : "/without");
		}
		// The option still holds the first ID after a second response without the header.
		assertEquals("EXEC-1", svc.getEngine().getOption("SSRSSession.id"));
		// The first request goes out without the header since no ID is known yet; the second
		// carries the ID from the first response.
		assertNull(sentID(0));
		assertEquals("EXEC-1", sentID(1));
	}
}
