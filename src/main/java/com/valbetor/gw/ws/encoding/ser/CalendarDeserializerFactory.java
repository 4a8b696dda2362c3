/*
 * Axis factory that yields CalendarDeserializer instances; it takes javaType first but passes it
 * to the superclass after xmlType.
 */
package com.valbetor.gw.ws.encoding.ser;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BaseDeserializerFactory;
import org.apache.axis.encoding.ser.CalendarDeserializer;

public class CalendarDeserializerFactory extends BaseDeserializerFactory
{

    public CalendarDeserializerFactory(Class javaType, QName xmlType)
    {
        super(CalendarDeserializer.class, xmlType, javaType);
    }
}
