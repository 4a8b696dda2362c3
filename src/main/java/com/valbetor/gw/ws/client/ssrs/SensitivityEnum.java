/*
 * Wraps the three sensitivity settings True, False and Auto as fixed string-backed objects rather
 * than a boolean, so Auto is a separate case. Each constant registers in a static table during
 * class loading, and parsing and deserialization both return the registered object for a string.
 * The remaining static methods supply the Axis serializer, deserializer and XML type name.
 */
package com.valbetor.gw.ws.client.ssrs;

public class SensitivityEnum implements java.io.Serializable {
    private String _value_;
    /**
     * Shared by every instance and filled only through the constructor; it is declared before the
     * constants so that it exists when they are built.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
   protected SensitivityEnum(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _True = "True";
    public static final String _False = "False";
    public static final String _Auto = "Auto";
    /**
     * These are objects, not Boolean values: fromValue("True") returns this instance, while "true"
     * throws because matching is exact.
     */
    public static final SensitivityEnum True = new SensitivityEnum(_True);
    public static final SensitivityEnum False = new SensitivityEnum(_False);
    public static final SensitivityEnum Auto = new SensitivityEnum(_Auto);
    public String getValue() { return _value_;}
    public static SensitivityEnum fromValue(String value)
          throws IllegalArgumentException {
        // A null or unregistered string finds no entry, so the lookup fails fast with
        // IllegalArgumentException rather than returning null.
        SensitivityEnum enumeration = (SensitivityEnum)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static SensitivityEnum fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a freshly deserialized copy for the canonical instance, so that the identity-based
     * equals still matches it.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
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
        new org.apache.axis.description.TypeDesc(SensitivityEnum.class);

    static {
        // Sets the XML local name SensitivityEnum in the service namespace that Axis uses for this
        // type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", "SensitivityEnum"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
