/*
 * Serves one accepted connection. It reads serialized request objects, restricted to a short list
 * of packet classes, passes each through ServiceSwitch and writes back the reply object. A request
 * sent without a preceding marker byte is answered once and the connection is closed. When each
 * request is preceded by a byte, as SocketClientUtil sends, the loop keeps serving until the
 * client closes its end.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.util.Log;
import com.valbetor.gw.base.util.PrcsConfigUtil;
import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.PropList;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.jdom.Document;

class SocketServerProcThread extends Thread{

        private Socket socket = null;

        private Log log = new Log("com.valbetor.gw.base.SocketServerProcThread");

        // 请求报文中可以出现的类：PropHash、PropList及域值
        private static final List PACKET_CLASSES = Arrays.asList(new String[] {
                PropHash.class.getName(), "java.util.Hashtable", PropList.class.getName(), "java.util.ArrayList",
                "java.lang.String", "java.lang.Number", "java.lang.Integer", "java.lang.Long", "java.lang.Double" });

        public SocketServerProcThread(Socket socket){
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // The header is flushed before the input stream is built, so a client whose
                // ObjectInputStream constructor waits for it can go on. The constructor below then
                // blocks for the client's header.
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.flush();

                ObjectInputStream in = new ObjectInputStream(socket.getInputStream()) {
                    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // The InvalidClassException reaches the general handler below, which logs
                        // it and closes the socket.
                        if (!PACKET_CLASSES.contains(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "不是请求报文的类");
                        }
                        return super.resolveClass(desc);
                    }
                };

                boolean longConn = true;
                while (longConn) {
                    Object obj = null;
                    try {
                        // A plain object first in the stream means a single-request connection, so
                        // the loop stops after this reply.
                        obj = in.readObject();
                        longConn = false;
                    } catch (OptionalDataException e) {
                        // long connection: 每个请求前有writeByte(1)，直到客户端关闭
                        in.readByte();
                        // readObject leaves the primitive data unread when it throws
                        // OptionalDataException. readByte skips the marker, the next readObject
                        // gets the request, and longConn stays true.
                        obj = in.readObject();
                    }

                    long socktime=System.currentTimeMillis();
                    Object rtnObj = process(obj);
                    System.out.println("total socket time:" + (System.currentTimeMillis()-socktime));

                    out.writeObject(rtnObj);
                    out.flush();
                }

                in.close();

                out.close();
                socket.close();

            } catch (EOFException e) {
                // End of stream, as when a long-connection client closes, ends the connection
                // quietly: the socket is closed without logging.
                try {
                    socket.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                log.logError(e.getMessage());
                log.logError("" + socket);
                log.logError(e);
                try {
                    socket.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

	/**
	 * Same fallback as ServerImpl: an exception from ServiceSwitch is logged and becomes a "-2"
	 * response with an empty process code.
	 */
	public Object process(Object packet) {
		Object obj = null;		

		try {
			obj = ServiceSwitch.process(packet);
		} catch (Exception e) {
			Document xmlDoc = PrcsConfigUtil.createResponse("", "-2", e.getMessage());
			log.logError(e.getMessage());
			log.logError(packet.toString());
			log.logError(e);
			obj = xmlDoc;
		}

		return obj;
	}
}
