/*
 * JAX-RPC holder for one Policy, so a call can hand back a new value.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Policy;

import javax.xml.rpc.holders.Holder;

public final class PolicyHolder
    implements Holder
{

    public Policy value;

    public PolicyHolder()
    {
    }

    public PolicyHolder(Policy value)
    {
        this.value = value;
    }
}
