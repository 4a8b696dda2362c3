/*
 * JAX-RPC holder that boxes a String array, so a call can replace it.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import javax.xml.rpc.holders.Holder;

public final class ArrayOfStringHolder
    implements Holder
{

    public String value[];

    public ArrayOfStringHolder()
    {
    }

    public ArrayOfStringHolder(String value[])
    {
        this.value = value;
    }
}
