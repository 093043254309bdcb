/*
 * Defines what a channel implements to take payment. createOrderExtra supplies the channel's
 * details for the server's order, and pay runs the channel's payment and reports through
 * ChannelSDKCallback. The two overridable hooks return null so that a channel which does not
 * override them keeps the server's order id and a single protocol. Order details are passed as an
 * org.w3c.dom.Element, so they arrive as an XML node.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import org.w3c.dom.Element;

/**
 * A channel's pay adapter.
 */
public abstract class PayAdapterBase {

    /**
     * Pays the order; the result reaches the callback as 1 paid, 2 cancelled or 0 failed.
     */
    public abstract void pay(Activity activity, ChannelPayInfo payInfo, Element data, String channelOrder, User user, ChannelSDKCallback callback);

    /**
     * The channel's order details that the server needs to create the order.
     */
    public abstract String createOrderExtra(ChannelPayInfo payInfo, User user);

    public abstract boolean needQueryOrder(Activity activity);

    /**
     * The order id that the channel requires, or null when the server's order id serves.
     */
    public String createOrderId(Activity activity) {
        return null;
    }

    /**
     * The version of the channel's pay protocol, or null when the channel has only one.
     */
    public String getChannelVersion(Activity activity) {
        return null;
    }
}
