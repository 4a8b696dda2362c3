/*
 * Builds and reads the fixed 64-character header that frames each Tuxedo message. makePackage
 * bumps the instance's packet id, resets the header to spaces, writes each field at a fixed offset
 * and prepends the header to the body. unPackage reverses this on a reply: it loads the header,
 * returns its packet id, keeps the session id if none was set and stores the remainder as
 * commString. Both paths rewrite the shared sHeader buffer.
 */
package com.valbetor.gw.netbank.output;

import com.valbetor.gw.base.util.StringUtil;

public class XMLPack {
	/**
	 * Each offset below is the previous offset plus the previous length, ending at 54 + 10 = 64.
	 * Changing one length means shifting every later offset.
	 */
	private static int PACK_HEAD_LENGTH = 64;// 报文头部长度为64位
	private static int PACK_LENGTH_LENGTH = 6;// 报文长度控制为6位
	private static int PACK_ID_LENGTH = 6;// 报文ID为6位
	private static int PACK_TYPE_LENGTH = 2;// 报文类型为2位
	private static int PACK_DIRECTION_LENGTH = 2;// 报文方向为2位
	private static int TRAN_CODE_LENGTH = 10;// 交易码长度为10位
	private static int USER_ID_LENGTH = 8;// 用户ID为8位
	private static int SESSION_ID_LENGTH = 20;// 对话ID为20位
	private static int RESERVED_LENGTH = 10;// 预留为10位

	private static int PACK_LENGTH_OFFSET = 0;// 报文长度控制的偏移量为0
	private static int PACK_ID_OFFSET = 6;// 报文ID值的偏移量为6
	private static int PACK_TYPE_OFFSET = 12;// 报文类型的偏移量为12
	private static int PACK_DIRECTION_OFFSET = 14;// 报文方向的偏移量为14
	private static int TRAN_CODE_OFFSET = 16;// 交易码的偏移量为16
	private static int USER_ID_OFFSET = 26;// 用户ID的偏移量为26
	private static int SESSION_ID_OFFSET = 34;// 对话ID的偏移量为34
	private static int RESERVED_OFFSET = 54;// 预留的偏移量为54

	private StringBuffer sHeader;
	private String commString = "";
	private String sessionid = "";
	/**
	 * Counter per instance, incremented before each header is built, so the first package gets id
	 * 1.
	 */
	private long PackageID = 0;
	private String userid = "00000";
	private String prcscd = "000000";

	public XMLPack(){
		sHeader = new StringBuffer(PACK_HEAD_LENGTH);
		initHeader();
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @param prcscd the prcscd to set
	 */
	public void setPrcscd(String prcscd) {
		this.prcscd = prcscd;
	}

	private long makePackHeader(String[] headerStr,int commStrlen) {
		++PackageID;
		// Resetting to spaces first keeps fields from an earlier package out of this one.
		initHeader();
		// The length field counts everything after itself: a 100-character body gives 100 + 64 - 6
		// = 158.
		setPackLength(commStrlen + PACK_HEAD_LENGTH - PACK_LENGTH_LENGTH);
		setPackID(PackageID);
		setPackType("00");
		setPackDirection("00");
		setTransactionCode(prcscd);
		setUserID(userid);
		setSessionID(sessionid);
		setReserved("");
		headerStr[0] = getHeader();
		return PackageID;
	}

	public long makePackage(String str) {
		String[] headerStr = { "" };
		// The body length is counted in characters, while header fields are written as bytes of
		// the default charset.
		long pkid = makePackHeader(headerStr,str.length());
		commString = headerStr[0] + str;
		return pkid;
	}

	public String getCommString() {
		return commString;
	}

	public long unPackage(String recvPackage) {
		if (recvPackage.length() < PACK_HEAD_LENGTH) {
			return 0;
		}
		setHeader(recvPackage);
		long packageid = getPackID();
		// A session id set before the request is kept. Only when it is empty is the reply's
		// 20-character field, padding included, taken.
		if (sessionid.length()==0){
			sessionid = getSessionID();
		}
		commString = StringUtil.subString(recvPackage, PACK_HEAD_LENGTH);
		return packageid;
	}

	private void initHeader() {
		int i = 0;
		sHeader.setLength(0);
		for (i = 0; i < PACK_HEAD_LENGTH; i++) {
			sHeader.append(' ');
		}
	}

	private long getPackLength() {
		// Fields are written left-aligned and padded with spaces, so they are trimmed before
		// parsing; a blank field throws NumberFormatException.
		Integer strLen = new Integer(StringUtil.subString(sHeader.toString(),
				PACK_LENGTH_OFFSET, PACK_LENGTH_LENGTH).trim());
		return strLen.intValue();
	}

	private long getPackID() {
		// A reply whose id field is blank or non-numeric makes unPackage throw
		// NumberFormatException here.
		Long packID = new Long(StringUtil.subString(sHeader.toString(),
				PACK_ID_OFFSET, PACK_ID_LENGTH).trim());
		return packID.longValue();
	}

	private String getPackType() {
		return StringUtil.subString(sHeader.toString(), PACK_TYPE_OFFSET,
				PACK_TYPE_LENGTH);
	}

	private String getPackDirection() {
		return StringUtil.subString(sHeader.toString(), PACK_DIRECTION_OFFSET,
				PACK_DIRECTION_LENGTH);
	}

	private String getTransactionCode() {
		return StringUtil.subString(sHeader.toString(), TRAN_CODE_OFFSET,
				TRAN_CODE_LENGTH);
	}

	private String getUserID() {
		return StringUtil.subString(sHeader.toString(), USER_ID_OFFSET,
				USER_ID_LENGTH);
	}

	public String getSessionID() {
		return StringUtil.subString(sHeader.toString(), SESSION_ID_OFFSET,
				SESSION_ID_LENGTH);
	}

	private String getReserved() {
		return StringUtil.subString(sHeader.toString(), RESERVED_OFFSET,
				RESERVED_LENGTH);
	}

	private String getHeader() {
		return StringUtil.subString(sHeader.toString(), 0, PACK_HEAD_LENGTH);
	}

	private void setPackLength(int iPackLength) {
		String strLen = String.valueOf(iPackLength);
		// Written left-aligned from offset 0; the rest of the six positions keep their spaces.
		sHeader.replace(0, strLen.length(), strLen);
	}

	private void setPackID(long id) {
		String str = String.valueOf(id);
		setBytes(str, PACK_ID_OFFSET, PACK_ID_LENGTH);
	}

	private void setPackType(String str) {
		setBytes(str, PACK_TYPE_OFFSET, PACK_TYPE_LENGTH);
	}

	private void setPackDirection(String str) {
		setBytes(str, PACK_DIRECTION_OFFSET, PACK_DIRECTION_LENGTH);
	}

	private void setTransactionCode(String str) {
		setBytes(str, TRAN_CODE_OFFSET, TRAN_CODE_LENGTH);
	}

	private void setUserID(String str) {
		setBytes(str, USER_ID_OFFSET, USER_ID_LENGTH);
	}

	public void setSessionID(String str) {
		setBytes(str, SESSION_ID_OFFSET, SESSION_ID_LENGTH);
		sessionid = StringUtil.subString(str, 0, str.getBytes().length);
	}

	private void setBytes(String src, int start, int _length) {
		// Copies at most _length bytes, so longer values are truncated and shorter ones are
		// followed by the spaces already there. Offsets count bytes, not characters.
		byte[] tempsrc = src.getBytes();
		int mylength = tempsrc.length;
		if (mylength > _length){
			mylength = _length;
		}
		byte[] tempdest = sHeader.toString().getBytes();
		System.arraycopy(tempsrc, 0, tempdest, start, mylength);
		sHeader = new StringBuffer(new String(tempdest));
	}

	private void setReserved(String str) {
		setBytes(str, RESERVED_OFFSET, RESERVED_LENGTH);
	}

	private void setHeader(String _sHeader) {
		int i = 0;

		int copyLen = PACK_HEAD_LENGTH;
		int srcLen = _sHeader.length();
		if (srcLen < copyLen)
			copyLen = srcLen;

		// replace inserts all of _sHeader, so after unPackage the buffer holds the whole reply.
		// The getters only read inside the first 64 positions.
		sHeader.replace(0, copyLen, _sHeader);
		// Pads with spaces when the input is shorter than 64, so every fixed offset stays in
		// range.
		for (i = 0; i < PACK_HEAD_LENGTH - copyLen; i++) {
			sHeader.append(' ');
		}
	}
}
