/*
 * Routes one request packet through the gateway pipeline. The registry picks a listener for the
 * packet, and Environment maps that listener's class to an adapter class and the adapter class to
 * a sender class. One instance of each class is borrowed from a class-keyed pool. The adapter
 * turns the PropHash into a standard request, the sender transmits it, and the adapter converts
 * the reply. Adapter and sender share one new ServiceContext per call.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.adapter.PacketAdapter;
import com.valbetor.gw.base.context.ServiceContext;
import com.valbetor.gw.base.context.ServiceContextImpl;
import com.valbetor.gw.base.event.PacketListener;
import com.valbetor.gw.base.event.PacketListenerRegistry;
import com.valbetor.gw.base.exception.SendException;
import com.valbetor.gw.base.output.PacketSender;
import com.valbetor.gw.base.pool.SLStackKeyedObjectPool;
import com.valbetor.gw.base.util.Constants;
import com.valbetor.gw.base.util.Log;
import com.valbetor.gw.base.util.PrcsConfigUtil;
import com.valbetor.gw.base.util.PropHash;

import java.util.Hashtable;

import org.apache.commons.pool.KeyedObjectPool;
import org.jdom.Document;
import org.jdom.Element;

public class ServiceSwitch {

	private static Log log = new Log("com.valbetor.gw.base.ServiceSwitch");

	public static Object process(Object packet) throws Exception {
		ServiceContext context = new ServiceContextImpl();
		Environment env = Environment.getInstance();
		PacketListenerRegistry registry = env
				.getListenerRegistry();

		PacketSender sender = null;
		PacketAdapter adapter = null;
		PacketListener listener = null;

		Object pkrtn = null;

		if (Constants.DEBUG) {
			System.out.println("Receive packet:" + packet);
		}

		// Listener lookup and pool borrowing happen outside the try, so their failures propagate
		// to the caller, which builds its own "-2" reply.
		listener = registry.getListener(packet);

		Class adapterClass = env
				.getAdapterClass(listener.getClass());

		Class senderClass = env.getSenderClass(adapterClass);

		KeyedObjectPool pool = SLStackKeyedObjectPool.getPool();

		// Pooled objects are keyed by their class. The finally block returns both to the pool,
		// even on the early error returns below.
		adapter = (PacketAdapter) pool.borrowObject(adapterClass);
		sender = (PacketSender) pool.borrowObject(senderClass);
		String prcscd = "";
		try {
			// The packet must be a PropHash. Anything else raises ClassCastException, which is
			// answered with a "-2" response.
			PropHash phash = (PropHash) packet;
			prcscd = PrcsConfigUtil.getPrcscdFromReq(phash);
			
			// prcscd stays "" until it is extracted, so an error before this point yields a
			// response with an empty process code.
			if(null == prcscd) {
				throw new Exception("处理码不能为Null");
			}
			
			Element stdPacket = PrcsConfigUtil.createRequest(adapter.getModuleName(), phash);
			
			if(null == stdPacket) {
				throw new Exception("交易未定义!");
			}

			// The adapter is initialised and given the context only after the request element
			// exists. The sender receives the same context before sending.
			adapter.initialize();
			adapter.initContext(context);

			Hashtable sendParams = new Hashtable();
			Object pkin = adapter.processIn(stdPacket,
					sendParams);

			if (Constants.DEBUG) {
				System.out.println("Trans packet:" + pkin);
			}

			sender.initContext(context);
			Object pkot = null;
			try {
				pkot = sender.send(pkin, sendParams);
			} catch (SendException se) {
				Document xmlDoc = PrcsConfigUtil.createResponse(prcscd, se.getResultCode(), se.getMessage());
	
				log.logError(packet.toString());
				log.logError(se);
				
				return xmlDoc;
			}

			if (Constants.DEBUG) {
				System.out.println("Std return packet:" + pkot);
			}

			pkrtn = adapter.processOut(pkot);
		} catch (Exception e) {
			Document xmlDoc = PrcsConfigUtil.createResponse(prcscd, "-2", e.getMessage());
			
			log.logError(packet.toString());
			log.logError(e);
			
			return xmlDoc;
		} finally {
			pool.returnObject(adapterClass, adapter);
			pool.returnObject(senderClass, sender);
		}

		return pkrtn;
	}
}
