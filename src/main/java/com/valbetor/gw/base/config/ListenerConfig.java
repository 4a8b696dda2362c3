/*
 * Reads the listener XML from the classpath at construction and turns it into listener instances
 * and class-keyed registrations. getListeners sets the global debug flag and log4j path, collects
 * socket_server params, then for each listener loads its listener, adapter and sender classes,
 * maps listener to adapter and adapter to sender, and registers convertors, module name and sender
 * params. The getters return tables that stay empty until getListeners runs.
 */
package com.valbetor.gw.base.config;

import com.valbetor.gw.base.SocketClientImpl;
import com.valbetor.gw.base.adapter.AdapterUtil;
import com.valbetor.gw.base.convert.Convertor;
import com.valbetor.gw.base.convert.ConvertorFactory;
import com.valbetor.gw.base.event.PacketListener;
import com.valbetor.gw.base.output.SenderUtil;
import com.valbetor.gw.base.util.Constants;
import com.valbetor.jraf.util.FileUtil;
import com.valbetor.jraf.util.JDomUtil;
import com.valbetor.jraf.util.Log;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 
 * 报文监听器配置加载类
 * 
 */
public class ListenerConfig {
	private static Log log = new Log(SocketClientImpl.class);

	private static String listenerFile = "/listener_config.xml";

	private Document doc = null;

	private Hashtable senderHash = new Hashtable(); // <PacketAdapter.class
											// , sender class>

	private Hashtable adapterHash = new Hashtable(); // <PacketListener.class
											// , PacketAdapter.class>

	private Hashtable socketSrvHash = new Hashtable();

	public ListenerConfig() {
		load();

	}

	/**
	 * Load the listener configuration document from the classpath.
	 *
	 */
	private void load() {
		// The leading slash makes getResourceAsStream resolve the name from the classpath root,
		// not from this class's package.
		doc = JDomUtil.getDocument(getClass().getResourceAsStream(listenerFile));

	}

	/**
	 * Get the configured PacketListeners.
	 * 
	 * @return the PacketListener array
	 */
	public PacketListener[] getListeners() {
		Element root = doc.getRootElement();
		
		//set debug mode
		Constants.DEBUG = Boolean.valueOf(root.getChildText("debug"));
		
		//set log4j property file
		String log4jPath = root.getChildText("log4j_path");
		// Only a non-empty log4j_path is applied, joined to the home path with the platform
		// separator.
		if (null != log4jPath && 0 < log4jPath.length()){
			String path = FileUtil.getHomePath();
			Constants.LOG4J_PATH = path + File.separator + log4jPath;			
		}
		
		// 读取socket配置信息
		Element socketSrvCfg = root.getChild("socket_server");
		if (null != socketSrvCfg) {
			List params = socketSrvCfg.getChildren("param");
			for (int i = 0; i < params.size(); i++) {
				Element param = (Element) params.get(i);
				String pname = param.getAttributeValue("name");
				String pval = param.getText();
				socketSrvHash.put(pname, pval);
			}
		}

		// 读取监听器
		List list = root.getChild("listener_conf").getChildren("listener");
		// There is one slot per listener element; if any class fails to load or instantiate, the
		// exception is only logged and that slot stays null.
		PacketListener[] listeners = new PacketListener[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Element ltElem = (Element) list.get(i);
			Element adElem = ltElem.getChild("adapter");
			Element otElem = adElem.getChild("sender");

			// These elements and class attributes are read outside the try, so a missing one
			// throws out of getListeners.
			String ltClsName = ltElem.getAttribute("class").getValue();
			String adClsName = adElem.getAttribute("class").getValue();
			String otClsName = otElem.getAttribute("class").getValue();

			try {
				Class ltClass = Class.forName(ltClsName);
				Class adClass = Class.forName(adClsName);
				Class otClass = Class.forName(otClsName);

				PacketListener listener = (PacketListener) ltClass
						.newInstance();

				// 向接收器注册适配器
				adapterHash.put(ltClass, adClass);

				listeners[i] = listener;
				// 向适配器注册发送器
				senderHash.put(adClass, otClass);

				// 向适配器注册转换器
				ConvertorFactory cf = AdapterUtil.getConvertorFactory(adClass);
				// Convertors are keyed by type in the factory AdapterUtil keeps for the adapter
				// class, so a repeated type replaces the earlier one.
				List convertList = adElem.getChildren("convertor");
				for (int j = 0; j < convertList.size(); j++) {
					String cvClsName = ((Element) convertList.get(j))
							.getAttributeValue("class");
					Class cvClass = Class.forName(cvClsName);
					Convertor convertor = (Convertor) cvClass.newInstance();
					cf.addConvertor(convertor);
				}
				// Module name to hashtable
				Hashtable moduleHash = AdapterUtil.getModuleNames();
				String moduleName = adElem.getAttributeValue("module");
				// Hashtable rejects null values, so a missing module attribute throws here and is
				// only logged, after the listener is already stored.
				moduleHash.put(adClass, moduleName);

				// 向发送器注册参数
				Hashtable paramHt = SenderUtil.getParamsConfig(otClass);
				// Sender params go into the table SenderUtil returns for the sender class; a
				// repeated name keeps the last value.
				List params = otElem.getChildren("param");
				for (int j = 0; j < params.size(); j++) {
					Element pElem = (Element) params.get(j);
					String pname = pElem.getAttributeValue("name");
					String pval = pElem.getText();
					paramHt.put(pname, pval);
				}
			} catch (Exception e) {
				log.logError(e.getMessage());
			}
		}

		return listeners;
	}

	/**
	 * @return the senderHash
	 */
	public Hashtable getSender() {
		return senderHash;
	}

	/**
	 * Get the Adapter.
	 * 
	 * @return the Adapter Hashtable
	 */
	public Hashtable getAdapter() {
		return adapterHash;
	}

	/**
	 * Get the Socket Server configure.
	 * 
	 * @return the socketSrvHash
	 */
	public Hashtable getSocketServer() {
		return socketSrvHash;
	}
}
