/*
 * JAX-RPC holder for one DataRetrievalPlan, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.DataRetrievalPlan;

import javax.xml.rpc.holders.Holder;

public final class DataRetrievalPlanHolder
    implements Holder
{

    public DataRetrievalPlan value;

    public DataRetrievalPlanHolder()
    {
    }

    public DataRetrievalPlanHolder(DataRetrievalPlan value)
    {
        this.value = value;
    }
}
