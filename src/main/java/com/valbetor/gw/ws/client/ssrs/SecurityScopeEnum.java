/*
 * Holds the four security scope names as fixed singleton objects that Axis can serialize for the
 * web service type. Building each constant while the class loads fills a private lookup table.
 * Text conversion, deserialization and equality all rely on that table holding one object per
 * string.
 */
package com.valbetor.gw.ws.client.ssrs;

public class SecurityScopeEnum implements java.io.Serializable {
    private String _value_;
    /**
     * The map is created before the four constants below, because their constructors write into it
     * during the same static initialization.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
   protected SecurityScopeEnum(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _System = "System";
    public static final String _Catalog = "Catalog";
    public static final String _Model = "Model";
    public static final String _All = "All";
    public static final SecurityScopeEnum System = new SecurityScopeEnum(_System);
    public static final SecurityScopeEnum Catalog = new SecurityScopeEnum(_Catalog);
    public static final SecurityScopeEnum Model = new SecurityScopeEnum(_Model);
    public static final SecurityScopeEnum All = new SecurityScopeEnum(_All);
    public String getValue() { return _value_;}
    /**
     * Returns the registered object only for an exact match such as "Catalog". Input such as
     * "catalog", an empty string or null throws IllegalArgumentException with no message.
     */
    public static SecurityScopeEnum fromValue(String value)
          throws IllegalArgumentException {
        SecurityScopeEnum enumeration = (SecurityScopeEnum)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static SecurityScopeEnum fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * This agrees with identity equals, since equal objects are the same instance and so share one
     * value string.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    /**
     * Axis calls these factories with the Java class and the XML name; mechType is not used.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityScopeEnum.class);

    static {
        // Ties the class to its XML name in the reporting service namespace so that Axis can match
        // the element type in messages.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", "SecurityScopeEnum"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
