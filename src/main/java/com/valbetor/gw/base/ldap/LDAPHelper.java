package com.valbetor.gw.base.ldap;

/**
 * LDAPHelper used to convert LDAP GUID
 * 
 */
public class LDAPHelper {

	/*
	 * Used to convert GUID byte[] to GUID string
	 */
	public static String getGUIDString(byte[] GUID) {
		StringBuffer strGUID = new StringBuffer();
		// A null array gives an empty string; otherwise at least 16 bytes are needed or indexing
		// throws.
		if (GUID == null) {
			return strGUID.toString();
		}

		// Reverse byte array to match MS repesentation (endianess)
		strGUID.append(AddLeadingZero(GUID[3] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[2] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[1] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[0] & 0xFF));

		strGUID.append("-");
		strGUID.append(AddLeadingZero(GUID[5] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[4] & 0xFF));

		strGUID.append("-");
		strGUID.append(AddLeadingZero(GUID[7] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[6] & 0xFF));

		strGUID.append("-");
		// Only the first three groups are reversed; e.g. leading bytes 01 02 03 04 print as
		// 04030201.
		strGUID.append(AddLeadingZero(GUID[8] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[9] & 0xFF));

		strGUID.append("-");
		strGUID.append(AddLeadingZero(GUID[10] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[11] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[12] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[13] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[14] & 0xFF));
		strGUID.append(AddLeadingZero(GUID[15] & 0xFF));

		return strGUID.toString();
	}

	/*
	 * Used to convert GUID byte[] to GUID string for searching by GUID
	 */
	public static String getByteGUIDString(byte[] GUID) {

		StringBuffer byteGUID = new StringBuffer();

		for (int c = 0; c < GUID.length; c++) {

			// Each byte becomes a backslash and two hex digits, e.g. 10 gives \0a.
			byteGUID.append("\\" + AddLeadingZero(GUID[c] & 0xFF));

		}

		return byteGUID.toString();

	}

	/*
	 * Used to convert number to hex
	 */
	public static String AddLeadingZero(int k) {
		// Pads 0 to 15 to two digits; callers mask with 0xFF, so k stays 0 to 255.
		return (k <= 0xF) ? "0" + Integer.toHexString(k) : Integer
				.toHexString(k);
	}

}
