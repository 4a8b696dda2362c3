/*
 * Carries a reporting execution ID from a SOAP response to later requests on the client side.
 * After the pivot, it looks for an ExecutionHeader in the response, reads its ExecutionID child
 * and stores that text as an option on the Axis engine. Before the pivot, it reads the option back
 * and, if one is set, adds an ExecutionHeader holding the ID to the outgoing request. The engine
 * option is the only shared state, so every call made through the same engine sees the same ID. No
 * request gets the header until some response has supplied one.
 */
package com.valbetor.gw.ws.handler;

import com.valbetor.jraf.util.Log;

import java.util.Iterator;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.i18n.Messages;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

public class SSRSSessionHandler extends BasicHandler {
    
    Log log = new Log(SSRSSessionHandler.class);
    
    /**
     * The namespace and local names must match what the server sends, or the header is not found
     * and no ID is stored.
     */
    private final static String SESSION_NS = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices";
    private final static String SESSION_ID = "SSRSSession.id";
    private final static String ID_LOCALPART = "ExecutionID";
    private final static String SESSION_LOCALPART = "ExecutionHeader";
    
    public void invoke(MessageContext context) throws AxisFault {
        if (context.isClient()) {
            doClient(context);
        }
    }

    public void doClient(MessageContext context) throws AxisFault {
        // Past the pivot, the response is being handled; before it, the request is still being
        // built.
        if (context.getPastPivot()) {
            Message msg = context.getResponseMessage();
            if (msg == null) return;

            SOAPEnvelope env = msg.getSOAPEnvelope();
            // A response without this header leaves any stored ID unchanged.
            SOAPHeaderElement header = env.getHeaderByName(SESSION_NS, SESSION_LOCALPART);
            if (header == null) return;
         
            try {
                log.logDebug("Got one!" + header.getAsString());
                MessageElement idele = null;
                
                Iterator ideles = header.getChildElements();
                MessageElement element = null;
                
                // Only the first child named ExecutionID is used; any other children are ignored.
                while (ideles.hasNext()) {
                    element = (MessageElement)ideles.next();
                    if (ID_LOCALPART.equals(element.getName())) {
                        idele = element;
                        break;
                    }
                }
                if (idele == null) {
                    log.logDebug("can't got idele!");
                    return;
                }
                
                String id = idele.getValue();
                
                AxisEngine engine = context.getAxisEngine();
                // This overwrites any earlier ID, so the most recent response decides which ID
                // later requests send.
                engine.setOption(SESSION_ID, id);
                header.setProcessed(true);
                
            } catch (Exception e) {
                // Any failure while reading the header is rethrown as an AxisFault, which stops
                // the call.
                throw AxisFault.makeFault(e);
            }
        }
        else {
            AxisEngine engine = context.getAxisEngine();
            String id = (String) engine.getOption(SESSION_ID);
            // With no stored ID, the request is sent unchanged.
            if (id == null) return;
            try {
                Message msg = context.getRequestMessage();
                SOAPEnvelope env = null;
                if (msg == null) {
                    throw new AxisFault(Messages.getMessage("noRequest00"));
                } else {
                    env = msg.getSOAPEnvelope();
                }
                          
                SOAPHeader soapHeader = env.getHeader();
                if (soapHeader == null) {
                    // The envelope may have no Header element yet, so one is created before the ID
                    // is added to it.
                    soapHeader = env.addHeader();
                }
                // Passing an empty prefix with the namespace puts ExecutionHeader in that
                // namespace, while the ExecutionID child is added with only a local name.
                SOAPElement header = soapHeader.addChildElement(SESSION_LOCALPART, "",
                                                                SESSION_NS);
                SOAPElement idele = header.addChildElement(ID_LOCALPART);
                idele.setValue(id);
                
            } catch (Exception e) {
                throw AxisFault.makeFault(e);
            }   
        }
    }
}
