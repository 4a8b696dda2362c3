/*
 * Wraps one ActiveState in a public, mutable field so that a JAX-RPC call can pass it as an out or
 * in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ActiveState;

import javax.xml.rpc.holders.Holder;

public final class ActiveStateHolder
    implements Holder
{

    public ActiveState value;

    public ActiveStateHolder()
    {
    }

    public ActiveStateHolder(ActiveState value)
    {
        this.value = value;
    }
}
