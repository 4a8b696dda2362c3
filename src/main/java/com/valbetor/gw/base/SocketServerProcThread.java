package com.valbetor.gw.base;

import com.valbetor.gw.base.util.Log;
import com.valbetor.gw.base.util.PrcsConfigUtil;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.jdom.Document;

class SocketServerProcThread extends Thread{

        private Socket socket = null;

        private Log log = new Log("com.valbetor.gw.base.SocketServerProcThread");

        public SocketServerProcThread(Socket socket){
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

                Object obj = in.readObject();                

                long socktime=System.currentTimeMillis();
                Object rtnObj = process(obj);
                System.out.println("total socket time:" + (System.currentTimeMillis()-socktime));

                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());

                out.writeObject(rtnObj);

                in.close();

                out.flush();
                out.close();
                socket.close();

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
