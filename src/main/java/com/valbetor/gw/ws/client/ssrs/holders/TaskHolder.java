/*
 * JAX-RPC holder for one Task, so a call can hand back a new value.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Task;

import javax.xml.rpc.holders.Holder;

public final class TaskHolder
    implements Holder
{

    public Task value;

    public TaskHolder()
    {
    }

    public TaskHolder(Task value)
    {
        this.value = value;
    }
}
