/*
 * JAX-RPC holder for a ParameterValue array, so a call can replace the whole array; neither
 * constructor rejects null.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ParameterValue;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfParameterValueHolder
    implements Holder
{

    public ParameterValue value[];

    public ArrayOfParameterValueHolder()
    {
    }

    public ArrayOfParameterValueHolder(ParameterValue value[])
    {
        this.value = value;
    }
}
