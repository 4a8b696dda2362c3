/*
 * JAX-RPC holder for one DataSetDefinition, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.DataSetDefinition;

import javax.xml.rpc.holders.Holder;

public final class DataSetDefinitionHolder
    implements Holder
{

    public DataSetDefinition value;

    public DataSetDefinitionHolder()
    {
    }

    public DataSetDefinitionHolder(DataSetDefinition value)
    {
        this.value = value;
    }
}
