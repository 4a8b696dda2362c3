/*
 * JAX-RPC holder for one ScheduleReference, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ScheduleReference;

import javax.xml.rpc.holders.Holder;

public final class ScheduleReferenceHolder
    implements Holder
{

    public ScheduleReference value;

    public ScheduleReferenceHolder()
    {
    }

    public ScheduleReferenceHolder(ScheduleReference value)
    {
        this.value = value;
    }
}
