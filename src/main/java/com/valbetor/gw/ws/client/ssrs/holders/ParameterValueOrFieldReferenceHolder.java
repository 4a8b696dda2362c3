/*
 * JAX-RPC holder for one ParameterValueOrFieldReference, so a call can pass it as an out or in-out
 * parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ParameterValueOrFieldReference;

import javax.xml.rpc.holders.Holder;

public final class ParameterValueOrFieldReferenceHolder
    implements Holder
{

    public ParameterValueOrFieldReference value;

    public ParameterValueOrFieldReferenceHolder()
    {
    }

    public ParameterValueOrFieldReferenceHolder(ParameterValueOrFieldReference value)
    {
        this.value = value;
    }
}
