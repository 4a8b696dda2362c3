/*
 * JAX-RPC holder for one ScheduleExpiration, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ScheduleExpiration;

import javax.xml.rpc.holders.Holder;

public final class ScheduleExpirationHolder
    implements Holder
{

    public ScheduleExpiration value;

    public ScheduleExpirationHolder()
    {
    }

    public ScheduleExpirationHolder(ScheduleExpiration value)
    {
        this.value = value;
    }
}
