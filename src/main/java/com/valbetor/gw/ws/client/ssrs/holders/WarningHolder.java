/*
 * JAX-RPC holder for one Warning, so a call can hand back a new value.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Warning;

import javax.xml.rpc.holders.Holder;

public final class WarningHolder
    implements Holder
{

    public Warning value;

    public WarningHolder()
    {
    }

    public WarningHolder(Warning value)
    {
        this.value = value;
    }
}
