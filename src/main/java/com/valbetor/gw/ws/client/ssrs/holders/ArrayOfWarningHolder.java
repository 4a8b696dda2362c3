/*
 * JAX-RPC holder that boxes a Warning array, so a call can return warnings by replacing value.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.Warning;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfWarningHolder
    implements Holder
{

    public Warning value[];

    public ArrayOfWarningHolder()
    {
    }

    public ArrayOfWarningHolder(Warning value[])
    {
        this.value = value;
    }
}
