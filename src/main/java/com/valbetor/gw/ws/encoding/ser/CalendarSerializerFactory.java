/*
 * Axis factory that yields CalendarSerializer instances; it takes javaType first but passes it to
 * the superclass after xmlType.
 */
package com.valbetor.gw.ws.encoding.ser;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BaseSerializerFactory;
import org.apache.axis.encoding.ser.CalendarSerializer;

public class CalendarSerializerFactory extends BaseSerializerFactory
{
    
    public CalendarSerializerFactory(Class javaType, QName xmlType)
    {
        super(CalendarSerializer.class, xmlType, javaType);
    }
}
