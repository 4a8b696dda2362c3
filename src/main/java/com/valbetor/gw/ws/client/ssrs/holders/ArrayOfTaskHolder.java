/*
 * JAX-RPC holder that boxes a Task array, so a call can replace the array reference.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Task;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfTaskHolder
    implements Holder
{

    public Task value[];

    public ArrayOfTaskHolder()
    {
    }

    public ArrayOfTaskHolder(Task value[])
    {
        this.value = value;
    }
}
