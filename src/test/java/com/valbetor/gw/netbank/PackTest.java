/*
 * Checks the netbank packing helpers: ConvertorUtil must escape field delimiters so that split and
 * parseField give back the raw values, and an XMLPack built by makePackage must carry fixed-width
 * header fields and be read back by unPackage with the same id, body and session ID.
 */
package com.valbetor.gw.netbank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valbetor.gw.netbank.convert.ConvertorUtil;
import com.valbetor.gw.netbank.output.XMLPack;

import java.util.ArrayList;

import org.junit.Test;

public class PackTest {

	@Test
	public void escapedDelimitersStayInValues() {
		String packed = "1:" + ConvertorUtil.convertString("a|b=c:d\\") + "=" + ConvertorUtil.convertString("x=1|y:2|") + "|"
				+ "n=" + ConvertorUtil.convertString("|") + "|";
		// Each |, =, : and backslash inside a value gains a leading backslash; the unescaped ones
		// are the id colon, the key=value signs and the two | that end fields, which is why split
		// returns two.
		assertEquals("1:a\\|b\\=c\\:d\\\\=x\\=1\\|y\\:2\\||n=\\||", packed);
		ArrayList fields = ConvertorUtil.split(packed);
		assertEquals(2, fields.size());
		assertArrayEquals(new String[] { "1", "a|b=c:d\\", "x=1|y:2|" }, ConvertorUtil.parseField((String) fields.get(0)));
		// A field with no id before a colon yields null as its first element.
		assertArrayEquals(new String[] { null, "n", "|" }, ConvertorUtil.parseField((String) fields.get(1)));
	}

	@Test
	public void headerRoundTrip() throws Exception {
		XMLPack pack = new XMLPack();
		pack.setUserid("u001");
		pack.setPrcscd("qryacct");
		pack.setSessionID("S0001");
		String body = "erortx=账户不存在|";
		long id = pack.makePackage(body);
		String packet = pack.getCommString();
		byte[] header = new byte[64];
		System.arraycopy(packet.getBytes(), 0, header, 0, 64);
		// Offsets 16 to 53 hold prcscd padded to 10 characters, userid padded to 8 and the session
		// ID padded to 20, 38 in all.
		assertEquals("qryacct   u001    S0001               ", new String(header, 16, 38));
		assertEquals(body, new String(packet.getBytes(), 64, packet.getBytes().length - 64));

		XMLPack reply = new XMLPack();
		assertEquals(id, reply.unPackage(packet));
		assertEquals(body, reply.getCommString());
		// The session ID comes back with its padding, not trimmed.
		assertEquals("S0001               ", reply.getSessionID());
	}
}
