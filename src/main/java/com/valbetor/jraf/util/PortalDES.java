/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS5 padding, both directions using
 * one key read from configuration when the class loads.
 */
package com.valbetor.jraf.util;

import com.valbetor.jraf.conf.ValbetorConfig;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 门户与银企前置之间的报文DES加解密
 */
public class PortalDES {
	// 密钥：valbetor.properties的portal.deskey，与门户的一致
	private static final byte[] KEY = ValbetorConfig.getConfiguration().getString("portal.deskey").getBytes();

	/**
	 * Builds a new Cipher on every call, so calls share no cipher state; DESKeySpec uses the first
	 * 8 key bytes and throws if the key is shorter.
	 */
	private static byte[] doFinal(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
		return cipher.doFinal(data);
	}

	public static byte[] encode(byte[] data) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	public static byte[] decode(byte[] data) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data);
	}
}
