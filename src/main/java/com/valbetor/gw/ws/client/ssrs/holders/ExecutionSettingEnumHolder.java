/*
 * JAX-RPC holder for one ExecutionSettingEnum, so a call can pass it as an out or in-out
 * parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ExecutionSettingEnum;

import javax.xml.rpc.holders.Holder;

public final class ExecutionSettingEnumHolder
    implements Holder
{

    public ExecutionSettingEnum value;

    public ExecutionSettingEnumHolder()
    {
    }

    public ExecutionSettingEnumHolder(ExecutionSettingEnum value)
    {
        this.value = value;
    }
}
