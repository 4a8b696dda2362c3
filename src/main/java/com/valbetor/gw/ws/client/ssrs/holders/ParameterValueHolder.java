/*
 * JAX-RPC holder for one ParameterValue, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ParameterValue;

import javax.xml.rpc.holders.Holder;

public final class ParameterValueHolder
    implements Holder
{

    public ParameterValue value;

    public ParameterValueHolder()
    {
    }

    public ParameterValueHolder(ParameterValue value)
    {
        this.value = value;
    }
}
