/*
 * JAX-RPC holder for one NoSchedule, so a call can hand back a new value.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.NoSchedule;

import javax.xml.rpc.holders.Holder;

public final class NoScheduleHolder
    implements Holder
{

    public NoSchedule value;

    public NoScheduleHolder()
    {
    }

    public NoScheduleHolder(NoSchedule value)
    {
        this.value = value;
    }
}
