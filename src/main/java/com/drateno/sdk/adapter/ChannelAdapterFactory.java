/*
 * Keeps channel adapters keyed by code, built by reflection from the config's CHANNEL_ADAPTERS
 * list. Callers can fetch one adapter by code or go through all of them in list order.
 */
package com.drateno.sdk.adapter;

import android.content.Context;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a ChannelAdapter&lt;CODE&gt; for each channel code that the SDK config lists.
 */
public class ChannelAdapterFactory {
    private static final String CONFIG_KEY_CHANNELS = "CHANNEL_ADAPTERS";
    private static ChannelAdapterFactory instance;
    private final Map<String, ChannelAdapterBase> channelAdapters = new LinkedHashMap<String, ChannelAdapterBase>();

    public static ChannelAdapterFactory getInstance() {
        if (instance == null) {
            instance = new ChannelAdapterFactory();
        }
        return instance;
    }

    /**
     * Example: "CHANNEL_ADAPTERS=A, B" builds com.drateno.sdk.channel.ChannelAdapterA and
     * ChannelAdapterB, with the spaces trimmed. A code already held is not built again.
     */
    public void initChannelAdapters(Context context) {
        Yodo1PropertiesUtils.getInstance().loadPlugins(CONFIG_KEY_CHANNELS, "com.drateno.sdk.channel.ChannelAdapter", channelAdapters);
    }

    public Map<String, ChannelAdapterBase> getAllChannelAdapter() {
        return channelAdapters;
    }

    /**
     * Returns null for a code that was never loaded, including a code whose class failed to load.
     */
    public ChannelAdapterBase getChannelAdapter(String channelCode) {
        return channelAdapters.get(channelCode);
    }
}
