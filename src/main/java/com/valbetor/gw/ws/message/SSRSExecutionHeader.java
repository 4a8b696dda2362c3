/*
 * Builds and reads a SOAP header element that holds one ExecutionID child, for use with Axis
 * client stubs. A header can be created empty, created with an ID, or rebuilt from a stub's last
 * response by getSSRSExecutionHeader. That method returns null when the response has no such
 * header, or when the header has no ID child. setExecutionID replaces an existing ID child rather
 * than adding a second one.
 */
package com.valbetor.gw.ws.message;

import com.valbetor.jraf.util.Log;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * 仅是ExecutionID的Header
 */
public class SSRSExecutionHeader extends SOAPHeaderElement {
  
  private static final Log log = new Log(SSRSExecutionHeader.class);

  public static final String HEADER_NS = "http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices";
  public static final String HEADER_LOCALPART = "ExecutionHeader";
  public static final String ID_LOCALPART = "ExecutionID";
  
  /**
   * Both names share one namespace; child lookups in this class match on namespace plus local part
   * through ID_QName.
   */
  private static final QName HEADER_QName=new QName(HEADER_NS, HEADER_LOCALPART, "");
  private static final QName ID_QName=new QName(HEADER_NS, ID_LOCALPART);


  /**
   * 初始化一个空头
   */
  public SSRSExecutionHeader() {
    super(HEADER_QName);
  }
  
  /**
   * 初始化一个带ExecutionID子元素的头
   */
  public SSRSExecutionHeader(String executionID) throws SOAPException  {
    this();
    // The child is added under the ID local part so later getChildElement(ID_QName) lookups find
    // it.
    addChildElement(ID_LOCALPART).setValue(executionID);
  } 

  /**
   * 创建一个以ExecutionID为头元素的SSRSExecutionHeader对象
   * @param stub
   * @return 响应中没有ExecutionHeader或ExecutionID时返回null
   * @throws SOAPException
   */
  public static SSRSExecutionHeader getSSRSExecutionHeader(Stub stub) throws SOAPException  {
    // Looks the header up in the stub's most recent response by namespace and local name.
    SOAPHeaderElement header=stub.getResponseHeader(HEADER_NS, HEADER_LOCALPART);
    if (header==null) {
      return null;
    }
    
    MessageElement childElement = header.getChildElement(ID_QName);
    if (childElement==null) {
      return null;
    }
    // Returns a new header that carries only the ID value, rather than the response element
    // itself.
    return new SSRSExecutionHeader(childElement.getValue());
  }

  
  public String getExecutionID() {
    MessageElement idele=getChildElement(ID_QName);
    return idele.getValue();
  }  
  
  public void setExecutionID(String id) throws SOAPException {
    SOAPElement childElement=getChildElement(ID_QName);
    if (childElement!=null) {
      // The old ID child is removed first so the lookup in getExecutionID finds the new value
      // instead of the previous one.
      childElement.detachNode();
    }
    childElement=addChildElement(ID_LOCALPART);
    childElement.setValue(id);
  }  
  
  
}
