/*
 * Checks a String packet against the configured limitLens byte limit and returns an empty string
 * when it is not rejected.
 */
package com.valbetor.gw.test.output;

import com.valbetor.gw.base.exception.SendException;
import com.valbetor.gw.base.output.AbstractSender;
import com.valbetor.gw.base.output.SenderUtil;

import java.util.Hashtable;

/**
 * 测试用发送类，用于验证发送功能
 */
public class TestSender extends AbstractSender {
	private Hashtable initParams = SenderUtil.getParamsConfig(TestSender.class);
	
	@Override
	public Object send(Object packet, Hashtable params) throws Exception {
		try {
			int maxLen = new Integer((String)initParams.get("limitLens"));
			// Length equal to the limit is rejected too; with a limit of 100, a 100-byte packet
			// fails with result code -1. Any other exception is caught.
			if (maxLen <= ((String)packet).getBytes().length) {
				SendException se = new SendException("报文长度超过最大值[" + maxLen + " bytes]");
				se.setResultCode("-1");
				throw se;
			}
		} catch(SendException se) {
			throw se;
		} catch (Exception e) {
			
		}
		return "";
	}
}
