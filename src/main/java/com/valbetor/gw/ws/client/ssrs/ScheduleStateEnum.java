/*
 * Represents the five schedule states as one shared object per state name, for Apache Axis to map
 * to and from XML. Each constant adds itself to a static table keyed by its string while the class
 * loads. fromValue, fromString and readResolve all resolve names through that table, which is why
 * equals can compare by identity. The static getters give Axis the enum serializer, the enum
 * deserializer and the type's XML name.
 */
package com.valbetor.gw.ws.client.ssrs;

public class ScheduleStateEnum implements java.io.Serializable {
    private String _value_;
    /**
     * This map must stay declared above the constants, because static initializers run in text
     * order and each constant's constructor writes into it; declared lower, it would still be null
     * at that point.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
   protected ScheduleStateEnum(String value) {
        _value_ = value;
        // Adds this instance under its string; a second instance built with the same string would
        // replace the first in the table.
        _table_.put(_value_,this);
    }

    public static final String _Ready = "Ready";
    public static final String _Running = "Running";
    public static final String _Paused = "Paused";
    public static final String _Expired = "Expired";
    public static final String _Failing = "Failing";
    public static final ScheduleStateEnum Ready = new ScheduleStateEnum(_Ready);
    public static final ScheduleStateEnum Running = new ScheduleStateEnum(_Running);
    public static final ScheduleStateEnum Paused = new ScheduleStateEnum(_Paused);
    public static final ScheduleStateEnum Expired = new ScheduleStateEnum(_Expired);
    public static final ScheduleStateEnum Failing = new ScheduleStateEnum(_Failing);
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "Running" returns Running, while "running", null or
     * any string not in the table throws IllegalArgumentException.
     */
    public static ScheduleStateEnum fromValue(String value)
          throws IllegalArgumentException {
        ScheduleStateEnum enumeration = (ScheduleStateEnum)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static ScheduleStateEnum fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each state has exactly one registered instance, and readResolve
     * keeps it that way after deserialization.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Java deserialization creates a new object, so this returns the registered instance for the
     * same string instead.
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
        new org.apache.axis.description.TypeDesc(ScheduleStateEnum.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.microsoft.com/sqlserver/2005/06/30/reporting/reportingservices", "ScheduleStateEnum"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
