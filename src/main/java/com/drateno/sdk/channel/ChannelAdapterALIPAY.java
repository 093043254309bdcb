/*
 * Describes the Alipay channel: it reports the channel code "ALIPAY", a fixed SDK version string,
 * and the basic and pay adapter classes that serve the channel.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterAlipay;
import com.drateno.sdk.pay.PayAdapterAlipay;

public class ChannelAdapterALIPAY extends ChannelAdapterBase {


    @Override
    public String getChannelCode() {
        return "ALIPAY";
    }

    @Override
    public String getSDKVersion() {
        return "20180403";
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterAlipay.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterAlipay.class;
    }

}
