/*
 * JAX-RPC holder for a ParameterValueOrFieldReference array, so a call can return a new array in
 * value; neither constructor rejects null.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ParameterValueOrFieldReference;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfParameterValueOrFieldReferenceHolder
    implements Holder
{

    public ParameterValueOrFieldReference value[];

    public ArrayOfParameterValueOrFieldReferenceHolder()
    {
    }

    public ArrayOfParameterValueOrFieldReferenceHolder(ParameterValueOrFieldReference value[])
    {
        this.value = value;
    }
}
