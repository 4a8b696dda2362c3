/*
 * Axis handler that logs the request and response SOAP envelopes at info level each time it is
 * invoked, and skips any message that is absent.
 */
package com.valbetor.gw.ws.handler;

import com.valbetor.jraf.util.Log;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class LogSoap extends BasicHandler {
        
    private static Log log = new Log(LogSoap.class);
   
    public void invoke(MessageContext msgContext) throws AxisFault {
        Message inMsg = msgContext.getRequestMessage();
        Message outMsg = msgContext.getResponseMessage();
        
        // Both envelopes are turned into strings before the checks below, but the "null" text is
        // never logged because each log call is guarded by its own null test.
        String inmsg = (inMsg == null) ? "null" : inMsg.getSOAPEnvelope().toString();
        String outmsg = (outMsg == null) ? "null" : outMsg.getSOAPEnvelope().toString();
        if (inMsg!=null) {
            log.logInfo("Soap.RequestMessage=\n" + inmsg);
        }
        if (outMsg!=null) {
            log.logInfo("Soap.ResponseMessage=\n" + outmsg);
        }
    }
}
