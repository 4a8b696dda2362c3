/*
 * JAX-RPC holder for one ExecutionInfo, so a call can hand back a new value through it.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ExecutionInfo;

import javax.xml.rpc.holders.Holder;

public final class ExecutionInfoHolder
    implements Holder
{

    public ExecutionInfo value;

    public ExecutionInfoHolder()
    {
    }

    public ExecutionInfoHolder(ExecutionInfo value)
    {
        this.value = value;
    }
}
