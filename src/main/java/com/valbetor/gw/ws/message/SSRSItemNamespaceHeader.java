/*
 * Builds a SOAP header element holding one ItemNamespace child whose text sets how items are
 * named; ItemNamespaceEnum holds the two values defined for it. The String constructor and
 * setItemNamespace both write that child, and the setter first detaches any existing one.
 * getItemNamespace reads it back.
 */
package com.valbetor.gw.ws.message;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * 设置Item的NameSpace用的Header
 */
public class SSRSItemNamespaceHeader extends SOAPHeaderElement {

  private static final String HEADER_LOCALPART="ItemNamespaceHeader";
  private static final QName HEADER_QName=new QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", HEADER_LOCALPART);
  private static final String ItemNamespace_LOCALPART="ItemNamespace";
  private static final QName ItemNamespace_QName=new QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", ItemNamespace_LOCALPART);

  /**
   * 初始化一个空头
   */
  public SSRSItemNamespaceHeader() {
    super(HEADER_QName);
  }

  /**
   * 以指定的QName初始化一个空头
   */
  public SSRSItemNamespaceHeader(QName headerqname) {
    // Only the header's own name changes here; child reads and writes still use the fixed
    // ItemNamespace name.
    super(headerqname);
  }

  
  /**
   * @param value ItemNamespace的值
   * @throws SOAPException 
   */
  public SSRSItemNamespaceHeader(String value) throws SOAPException {
    this();
    addChildElement(ItemNamespace_LOCALPART).setValue(value);
  }
  
  public void setItemNamespace(String value) throws SOAPException {
    // Looks up the existing child so it can be detached before the new one is added, keeping a
    // single value for getItemNamespace to read.
    MessageElement childElement=getChildElement(ItemNamespace_QName);
    if (childElement!=null) {
      childElement.detachNode();
    }
    addChildElement(ItemNamespace_LOCALPART).setValue(value);
  }
  
  public String getItemNamespace() {
    return getChildElement(ItemNamespace_QName).getValue();
  }

  /**
   * String constants to pass as the ItemNamespace value, for example new
   * SSRSItemNamespaceHeader(ItemNamespaceEnum.PATH_BASED).
   */
  public static class ItemNamespaceEnum {
    public static final String PATH_BASED = "PathBased";
    public static final String GUID_BASED = "GUIDBased";
  }
  
}
