/*
 * JAX-RPC holder for one ScheduleDefinition, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ScheduleDefinition;

import javax.xml.rpc.holders.Holder;

public final class ScheduleDefinitionHolder
    implements Holder
{

    public ScheduleDefinition value;

    public ScheduleDefinitionHolder()
    {
    }

    public ScheduleDefinitionHolder(ScheduleDefinition value)
    {
        this.value = value;
    }
}
