/*
 * Refuses packets whose byte length reaches the configured limitLens. It then configures
 * TuxedoConnUtil from this sender's config and delegates the send to it.
 */
package com.valbetor.gw.netbank.output;

import com.valbetor.gw.base.exception.SendException;
import com.valbetor.gw.base.output.AbstractSender;
import com.valbetor.gw.base.output.SenderUtil;

import java.util.Hashtable;

public class TuxedoSender extends AbstractSender {
	private Hashtable initParams = SenderUtil.getParamsConfig(TuxedoSender.class);
	@Override
	public Object send(Object packet, Hashtable params) throws Exception {
		try{
			int maxLen = new Integer((String)initParams.get("limitLens")).intValue();
			// The limit is exclusive: with limitLens 4096 a 4096-byte packet is refused. A missing
			// or non-numeric limit is caught below and the check is skipped.
			if( maxLen <= ((String) packet).getBytes().length) {
				SendException se = new SendException("报文长度超过最大值["+maxLen+" bytes]");
				se.setResultCode("-1");
				throw se;
			}
		}catch(SendException se) {
			throw se;
		}catch (Exception e) {
			
		}

		// Only the first effective init fixes the connection settings, so later changes to this
		// map have no effect.
		TuxedoConnUtil.init(initParams);
		return TuxedoConnUtil.send(packet, params);
	}

}
