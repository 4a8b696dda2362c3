/*
 * Entry point of the socket gateway server. It builds the Environment, reads listening and
 * thread-pool settings from its socket server parameters, and accepts connections forever. Each
 * socket goes to a SocketServerProcThread whose run method executes on a bounded PooledExecutor;
 * the thread is never started itself.
 */
package com.valbetor.gw.base;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.valbetor.gw.base.util.Constants;
import com.valbetor.gw.base.util.Log;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class SocketServerImpl {

    public static void main(String args[]){
        Log log = null;

        try{
            System.out.println("Socket Server 初始化...");

            // Environment is built first so listeners and process configs are loaded before any
            // connection is accepted.
            Environment env = Environment.getInstance();

            log = new Log("com.valbetor.gw.base.SocketServerImpl");

            Hashtable srvParams = env.getSocketSrvParams();

            // Each setting is a string under its key. A missing or non-numeric value throws before
            // binding, and the outer handler logs it before main returns.
            int port = new Integer((String) srvParams.get("port")).intValue();
            int backlog = new Integer((String) srvParams.get("backlog")).intValue();
            InetAddress bindAddr = InetAddress.getByName((String) srvParams.get("bindAddr"));
            int maxPoolSize = new Integer((String) srvParams.get("maxPoolSize")).intValue();
            int minPoolSize = new Integer((String) srvParams.get("minPoolSize")).intValue();
            int waitThreadSize = new Integer((String) srvParams.get("waitThreadSize")).intValue();
            int keepAliveTime = new Integer((String) srvParams.get("keepAliveTime")).intValue();
            int initThreadSize = new Integer((String) srvParams.get("initThreadSize")).intValue();

            // Waiting tasks sit in a buffer of waitThreadSize entries and threads are capped at
            // maxPoolSize. Idle threads above minPoolSize end after keepAliveTime, and
            // initThreadSize threads are created now.
            PooledExecutor pool = new PooledExecutor(new BoundedBuffer(waitThreadSize), maxPoolSize);
            pool.setMinimumPoolSize(minPoolSize);
            pool.setKeepAliveTime(keepAliveTime);
            // With this policy, execute throws a RuntimeException instead of waiting when no
            // thread can take the task and the buffer is full.
            pool.abortWhenBlocked();
            pool.createThreads(initThreadSize);

            ServerSocket server = new ServerSocket(port, backlog, bindAddr);

            log.logInfo("Server started on " + server);
            log.logInfo("Waiting for Connect");

            System.out.println("Server started on " + server);
            System.out.println("Waiting for Connect");

            while (true) {
                // An IOException from accept is not caught inside the loop, so it ends the server
                // through the outer handler.
                Socket socket = server.accept();
                if (Constants.DEBUG) {
                    System.out.println("Accept from " + socket);
                }
                SocketServerProcThread procThread = new SocketServerProcThread(socket);
                
                try {
                    pool.execute(procThread);
                } catch (RuntimeException e) {
                    // 线程和等待队列都满：拒绝这个连接，继续接收
                    log.logError(e);
                    // Only the rejected connection is closed; the loop keeps accepting.
                    socket.close();
                }
            }

        } catch (Exception e) {
            if (null == log) log = new Log("com.valbetor.gw.base.SocketServerImpl");
            log.logError(e.getMessage());
            log.logError("Socket Server异常。。。。。。。。。");
            log.logError(e);
        }
    }
}
