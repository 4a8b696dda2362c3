/*
 * Sends a text request over a new TCP connection to host and port and returns the whole reply,
 * with UTF-8 used in both directions. Each send call opens, uses and closes its own socket.
 */
package com.valbetor.gw.tcp;

import com.valbetor.jraf.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SunCardSocket {
	
	private Socket sc;
	public String host="localhost";
	public int port=7;
	private Log log = new Log(SunCardSocket.class);
	public String send(String content){
		String ret=null;
		byte rcvBuffer[] =new byte[1024];  
		int len ; 
		try{
			sc = new Socket(host,port);
			OutputStream out = sc.getOutputStream();  
			InputStream in = sc.getInputStream(); 
			byte[] snddata = content.getBytes("UTF-8");   
			ByteArrayOutputStream bao=new ByteArrayOutputStream();
			out.write(snddata);  
			out.flush(); 
			// 发送完毕：对方读到结束，应答后关闭(如回显端口)
			sc.shutdownOutput();
			// Reads until the peer closes its side; the 1024-byte buffer only limits each chunk,
			// not the size of the reply.
			while( (len = in.read(rcvBuffer)) > 0 ){  
				bao.write(rcvBuffer,0,len);  
			} 
			ret = bao.toString("UTF-8"); 
		}catch(Exception e){
			// If any step throws, only the message is logged and send returns null.
			log.logError(e.getMessage());
		}finally{
			try{
				if(sc != null) sc.close();
			}catch(Exception e){
			}
		}
		return ret;
	}
}
