/*
 * Escapes, splits and parses "|"-separated field strings in which a backslash escapes "\", "|",
 * "=" and ":". convertString adds the escapes. split cuts on unescaped "|" but keeps the escapes.
 * parseField drops the escapes and breaks one field apart.
 */
package com.valbetor.gw.netbank.convert;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <pre>
 * 以"|"分隔的字段串的转义、拆分与解析工具。
 * 字段值中的"\"、"|"、"="、":"用转义符"\"进行转义。
 * </pre>
 */
public class ConvertorUtil {
	public static final String delim ="|";
	
	/**
	 * <pre>
	 * 在字符串内的特殊字符"\"、"|"、"="、":"前加转义符"\"
	 * </pre>
	 * 
	 * @param str 原字符串
	 * @return 转义后的字符串
	 */
	public static String convertString(String str){
		StringBuffer retStr = new StringBuffer();
		int start=0;
		int i=0;
		for(  i=0; i < str.length(); i++ ) {
			// Each special char closes the pending run and gets a backslash. start stays on the
			// char itself, so it is copied with the next run: "a|b" becomes "a\|b".
			if( "\\|=:".indexOf(str.charAt(i))!=-1 ) {
				retStr.append(str.substring(start,i)).append("\\");
				start =i;
			}
		}
		
		retStr.append(str.substring(start,i));
		
		return retStr.toString();
	}
	/**
	 * <pre>
	 * 解析字段，去除转义符"\"并按未转义的":"和"="拆分：
	 *   pvals[0]为最后一个":"之前的内容
	 *   pvals[1]为最后一个"="之前的内容
	 *   pvals[2]为最后一个分隔符之后的内容
	 * </pre>
	 * 
	 * @param field 字段串
	 * @return 解析结果，长度为3
	 */
	public static String[] parseField(String field) {
		char[] tmp = field.toCharArray();
		StringBuffer tmpBuf = new StringBuffer();
		String[] pvals = new String[3];
		for (int i = 0; i < tmp.length; i++) {
			// An escape copies the next char literally and skips it; a trailing lone backslash is
			// dropped.
			if ('\\' == tmp[i]) {
				if (i + 1 < tmp.length) {
					tmpBuf.append(tmp[i + 1]);
					i++;
				}
				continue;
			}
			// Each unescaped ':' or '=' stores the text since the previous delimiter and clears
			// the buffer, so "a:b=c" gives {"a","b","c"}; a delimiter that never appears leaves
			// its slot null.
			if ("=:".indexOf(tmp[i]) != -1) {
				switch (tmp[i]) {
				case ':':
					pvals[0] = tmpBuf.toString();
					break;
				case '=':
					pvals[1] = tmpBuf.toString();
					break;
				default:
					break;
				}
				tmpBuf.setLength(0);
			} else {
				tmpBuf.append(tmp[i]);
			}
		}
		pvals[2] = tmpBuf.toString();
		return pvals;
	}

	/**
	 * <pre>
	 * 按分隔符"|"拆分字符串，被转义符"\"转义的"|"不作为分隔符，空字段被忽略
	 * </pre>
	 * @param src 待拆分的字符串
	 * @return 拆分结果
	 */
	public static ArrayList split(String src) {
		ArrayList splits = new ArrayList();
		StringTokenizer st = new StringTokenizer(src,delim,true);
		StringBuffer preToken = new StringBuffer();
		
		while( st.hasMoreTokens() ) {
			String token = st.nextToken();
			char[] tmp = token.toCharArray();	
			int i = tmp.length - 1;
			// Counts trailing backslashes. An odd count means the following "|" is escaped, so the
			// token is held in preToken and joined to what comes next.
			for( ; i > -1; i-- ) {
				if( '\\' != tmp[i] ){ break;} 
			}
			if( (tmp.length - i -1)%2 == 1 ) { //存在未转义的转义符号
				preToken.append(token);
			}else {
				if( preToken.length() > 0 ) {
					// end covers an escaped "|" at field end followed by a real "|": "a\||b"
					// yields "a\|" then "b".
					boolean end = delim.equals(token) && preToken.toString().endsWith(delim); //转义的"|"在字段末尾
					if( !end ) preToken.append(token);
					if( end || !delim.equals(token) ) {
						splits.add(preToken.toString());
						preToken.setLength(0);
					}
				}else {
					if( !delim.equals(token) ) splits.add(token);
				}
			}
		}
		if( preToken.length() > 0 )
			splits.add(preToken.toString());
		
		return splits;
	}

}
