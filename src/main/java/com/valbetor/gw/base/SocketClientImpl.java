/*
 * Client that sends a request to a remote gateway over a new TCP connection. The PropHash is
 * serialized with Java object streams, and one reply object is read back as a JDOM Document. The
 * reply's Response element decides success, or which host exception is thrown, with the same
 * result mapping as the in-process client. No marker byte precedes the request, so the server
 * answers this one request and closes the connection.
 */
package com.valbetor.gw.base;

import com.valbetor.gw.base.exception.HostConnectionTimeoutException;
import com.valbetor.gw.base.exception.HostException;
import com.valbetor.gw.base.exception.HostLogicException;
import com.valbetor.gw.base.exception.HostReturnTimeoutException;
import com.valbetor.gw.base.util.PropHash;
import com.valbetor.gw.base.util.PropList;
import com.valbetor.jraf.conf.ValbetorConfig;
import com.valbetor.jraf.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.jdom.Document;

public class SocketClientImpl implements Client{

    private static Log log = new Log(SocketClientImpl.class);
	
	/**
	 * 处理接授交易
	 *
	 * @throws Exception
	 */
	@Override
	public Document process(PropHash params) throws Exception{

        if (null == params) {
            throw new HostException("-2", "PropHash is null.");
        }

        Document doc = null;

        String result = null;

        String errorCode = null;

        String errorMsg = null;

        // Any failure in connecting, reading, casting or parsing the reply, including a reply
        // without a Response element, is rethrown as HostException with code "-2" and the original
        // message.
        try {
            doc = procSocket(params);
            result = doc.getRootElement().getChild("Response").getAttributeValue("result");
            errorCode = doc.getRootElement().getChild("Response").getChildText("ErrorCode");
            errorMsg = doc.getRootElement().getChild("Response").getChildText("Error");
        } catch (Exception e) {
            throw new HostException("-2", e.getMessage());
        }

		// Example: result "2" raises HostLogicException with the reply's ErrorCode and Error. A
		// reply lacking the attribute leaves result null and reaches the last branch.
		if ("0".equals(result)) {
			return doc;
		} else if ("2".equals(result)) {
			throw new HostLogicException(errorCode, errorMsg);
		} else if ("-1".equals(result)) {
			throw new HostConnectionTimeoutException(errorCode, errorMsg);
		} else if ("1".equals(result) || "3".equals(result)) {
			throw new HostReturnTimeoutException(errorCode, errorMsg);
		} else {
			throw new HostException(errorCode, "发生了未知主机通讯错误[" + errorMsg + "]");
		}

	}

    private Document procSocket(PropHash params) throws Exception {

        Document xmlDoc = null;

        String server = ValbetorConfig.getConfiguration().getString("socket_server.server", "127.0.0.1");
        String port = ValbetorConfig.getConfiguration().getString("socket_server.port", "3434");

        Socket socket = new Socket(server, new Integer(port).intValue());

        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        out.writeObject(params);

        out.flush();

        // The input stream is opened only after the request is flushed. Its constructor reads the
        // server's stream header, which the server writes right after accepting.
        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

        Object rtnObj = in.readObject();

        socket.close();

        xmlDoc = (Document) rtnObj;

        return xmlDoc;
    }

    public static void main(String args[]) {
        PropHash p = new PropHash();
        p.put("test","tes");
        PropList l=new PropList();
        PropHash p2 = new PropHash();
        p2.put("haha","^_^");
        l.add(p2);
        p.put("p2",l);
    }
}
