/*
 * Gives the week of a month as one of five shared named objects, first through fourth plus last,
 * for Axis XML mapping. Creating each constant at class load adds it to a static string table.
 * fromValue and fromString read that table, readResolve uses it to restore identity after Java
 * deserialization, and equals then compares references.
 */
package com.valbetor.gw.ws.client.ssrs;

public class WeekNumberEnum implements java.io.Serializable {
    private String _value_;
    /**
     * Keyed by the exact value string; it is initialized before the five constants because static
     * fields are set in declaration order and each constructor calls put on it.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
   protected WeekNumberEnum(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _FirstWeek = "FirstWeek";
    public static final String _SecondWeek = "SecondWeek";
    public static final String _ThirdWeek = "ThirdWeek";
    public static final String _FourthWeek = "FourthWeek";
    public static final String _LastWeek = "LastWeek";
    public static final WeekNumberEnum FirstWeek = new WeekNumberEnum(_FirstWeek);
    public static final WeekNumberEnum SecondWeek = new WeekNumberEnum(_SecondWeek);
    public static final WeekNumberEnum ThirdWeek = new WeekNumberEnum(_ThirdWeek);
    public static final WeekNumberEnum FourthWeek = new WeekNumberEnum(_FourthWeek);
    public static final WeekNumberEnum LastWeek = new WeekNumberEnum(_LastWeek);
    public String getValue() { return _value_;}
    /**
     * Resolves text to its instance: "LastWeek" gives LastWeek. A misspelling, a different case or
     * null throws IllegalArgumentException.
     */
    public static WeekNumberEnum fromValue(String value)
          throws IllegalArgumentException {
        WeekNumberEnum enumeration = (WeekNumberEnum)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    /**
     * Delegates to fromValue, so both names accept and reject exactly the same strings.
     */
    public static WeekNumberEnum fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * The hash comes from the value string, so a given week always hashes the same way, which
     * matches identity equality.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the table entry for the value that was read, so the deserialized copy is not used as
     * a separate instance.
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
        new org.apache.axis.description.TypeDesc(WeekNumberEnum.class);

    static {
        // Gives the type its XML name in the service namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", "WeekNumberEnum"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
