/*
 * Client that keeps one long-lived connection per instance. The socket is cached in a timed
 * reference under a fixed key, and its object streams are kept in fields so later calls reuse
 * them. Each request is preceded by the byte 1, which the server reads as a request on a kept-open
 * connection.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.TimedSoftReference;
import com.valbetor.jraf.conf.ValbetorConfig;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;

import org.jdom.Document;

public class SocketClientUtil {

    /**
     * Holds at most one entry, under key, because init always replaces it.
     */
    private HashMap map = new HashMap();

    private String key = "SocketClientTimedRef";

    /**
     * in and out always belong to the socket most recently created by init, which is the one
     * cached in map.
     */
    private ObjectInputStream in = null;

    private ObjectOutputStream out = null;

    /**
     * Read once per instance from socket_server.timeout, default 60000, and passed to each new
     * timed reference.
     */
    private int timeout = new Integer(ValbetorConfig.getConfiguration().getString("socket_server.timeout", "60000")).intValue();

    public Document procSocket(PropHash params) throws Exception {

        Socket socket =  null;

        TimedSoftReference tsr = (TimedSoftReference)map.get(key);

        // A new connection is opened when nothing is cached, when the reference no longer yields a
        // socket, or when the cached socket is closed. In the last case the old reference is
        // released first.
        if(null == tsr) {
            socket = init();
        } else {
            socket = (Socket)tsr.get();
            if (null == socket) {
                socket = init();
            } else if (socket.isClosed()) {
            	tsr.releaseObject();
            	socket = init();
            }
        }

        if(null != socket) {
            // The marker makes the server's readObject throw OptionalDataException, which the
            // server treats as another request on the same connection.
            out.writeByte(1);
            out.writeObject(params);
            out.flush();

            Object rtnObj = in.readObject();

            return (Document)rtnObj;
        } else return null;
    }

    private Socket init() throws Exception {
        Socket socket = createSocket();
        // The input stream's constructor waits for the server's stream header, which the server
        // flushes as soon as it accepts.
        out = new ObjectOutputStream(socket.getOutputStream());
        in = new ObjectInputStream(socket.getInputStream());
        socket.setKeepAlive(true);

        synchronized (map) {
            map.put(key, new SocketClientTimedRef(socket, map, key, timeout));
        }

        return socket;
    }

    private Socket createSocket() throws Exception {
        String server = ValbetorConfig.getConfiguration().getString("socket_server.server", "127.0.0.1");
        String port = ValbetorConfig.getConfiguration().getString("socket_server.port", "3434");

        Socket socket = new Socket(server, new Integer(port).intValue());

        return socket;
    }
}
