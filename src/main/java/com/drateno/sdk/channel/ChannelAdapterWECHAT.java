/*
 * Supplies, through four overrides of the base channel adapter, the basic and pay adapter classes
 * for this channel, the channel code "WECHAT" and a fixed SDK version string.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterWechat;
import com.drateno.sdk.pay.PayAdapterWechat;

public class ChannelAdapterWECHAT extends ChannelAdapterBase {

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterWechat.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterWechat.class;
    }

    @Override
    public String getChannelCode() {
        return "WECHAT";
    }

    @Override
    public String getSDKVersion() {
        return "6.8.0.5";
    }
}
