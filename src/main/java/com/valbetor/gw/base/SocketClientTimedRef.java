/*
 * Timed soft reference holding a client socket. Releasing it closes the socket stored in o and
 * sets o to null, swallowing any cast or close failure. When o is already null, nothing happens.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.util.TimedSoftReference;

import java.net.Socket;
import java.util.Map;

class SocketClientTimedRef extends TimedSoftReference {

    public SocketClientTimedRef(Object object, Map map, Object key, int timeout) {
        super(object, map, key, timeout, false);
    }

    @Override
    public void releaseObject() {
        if(null != o) {
            try {
                Socket socket = (Socket)o;
                socket.close();
                o = null;
            } catch (Exception ex) {
            }
        }
    }
}
