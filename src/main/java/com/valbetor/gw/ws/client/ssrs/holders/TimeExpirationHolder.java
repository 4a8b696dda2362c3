/*
 * JAX-RPC holder for one TimeExpiration, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.TimeExpiration;

import javax.xml.rpc.holders.Holder;

public final class TimeExpirationHolder
    implements Holder
{

    public TimeExpiration value;

    public TimeExpirationHolder()
    {
    }

    public TimeExpirationHolder(TimeExpiration value)
    {
        this.value = value;
    }
}
