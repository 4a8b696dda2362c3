/*
 * JAX-RPC holder for one ExtensionSettings, so a call can pass it as an out or in-out parameter.
 */
package com.valbetor.gw.ws.client.ssrs.holders;

import com.valbetor.gw.ws.client.ssrs.ExtensionSettings;

import javax.xml.rpc.holders.Holder;

public final class ExtensionSettingsHolder
    implements Holder
{

    public ExtensionSettings value;

    public ExtensionSettingsHolder()
    {
    }

    public ExtensionSettingsHolder(ExtensionSettings value)
    {
        this.value = value;
    }
}
