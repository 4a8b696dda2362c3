/*
 * JAX-RPC holder that boxes a Policy array, so a call can replace the array reference.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Policy;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfPolicyHolder
    implements Holder
{

    public Policy value[];

    public ArrayOfPolicyHolder()
    {
    }

    public ArrayOfPolicyHolder(Policy value[])
    {
        this.value = value;
    }
}
