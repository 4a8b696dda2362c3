/*
 * Round-trips a Calendar through an Axis RPC echo service deployed in a SimpleProvider and reached
 * over LocalTransport, with no network, to check that the Calendar serializer and deserializer
 * factories registered for xsd:dateTime keep the instant.
 */
package com.valbetor.gw.ws.encoding.ser;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.junit.Test;

public class CalendarFactoryTest {

	/**
	 * Public and static so RPCProvider can create it by class name without an outer instance.
	 */
	public static class Echo {
		public Calendar echo(Calendar c) {
			return c;
		}
	}

	/** 客户端的类型映射中以两个工厂登记xsd:dateTime, 经本地传输调用回显服务 */
	@Test
	public void calendarRoundTrip() throws Exception {
		SOAPService echo = new SOAPService(new RPCProvider());
		echo.setOption("className", Echo.class.getName());
		echo.setOption("allowedMethods", "echo");
		SimpleProvider config = new SimpleProvider();
		config.deployService("echo", echo);
		LocalTransport transport = new LocalTransport(new AxisServer(config));
		// Names the deployed service, so the local engine dispatches to it without any endpoint
		// URL.
		transport.setRemoteService("echo");

		QName type = Constants.XSD_DATETIME;
		Call call = (Call) new Service().createCall();
		call.setTransport(transport);
		// Registered on this call's type mapping only, so the request is written and the reply
		// read by these factories.
		call.registerTypeMapping(Calendar.class, type, new CalendarSerializerFactory(Calendar.class, type),
				new CalendarDeserializerFactory(Calendar.class, type));
		call.setOperationName(new QName("urn:echo", "echo"));
		call.addParameter("c", type, ParameterMode.IN);
		call.setReturnType(type);

		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		c.setTimeInMillis(1765432101234L);
		Calendar back = (Calendar) call.invoke(new Object[] { c });
		// Only the instant is compared, so the echoed calendar may carry another zone; the 234
		// milliseconds in the value check that sub-second precision survives.
		assertEquals(c.getTimeInMillis(), back.getTimeInMillis());
	}
}
