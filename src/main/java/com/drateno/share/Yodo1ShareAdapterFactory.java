/*
 * Keeps one lazily made, insertion-ordered map of share adapters. initShareAdapters hands that map
 * to Yodo1PropertiesUtils.loadPlugins with the SHARE_ADAPTERS key and the ShareAdapter class
 * prefix. getAllShareAdapter returns the map itself, not a copy, so callers see and change its
 * live contents.
 */
package com.drateno.share;

import android.content.Context;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a ShareAdapter&lt;CODE&gt; for each code that the SDK config lists.
 */
public class Yodo1ShareAdapterFactory {
    private static Yodo1ShareAdapterFactory instance;
    private final Map<String, ShareAdapterBase> shareAdapters = new LinkedHashMap<String, ShareAdapterBase>();

    public static Yodo1ShareAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1ShareAdapterFactory();
        }
        return instance;
    }

    public void initShareAdapters(Context context) {
        Yodo1PropertiesUtils.getInstance().loadPlugins("SHARE_ADAPTERS", "com.drateno.share.ShareAdapter", shareAdapters);
    }

    public Map<String, ShareAdapterBase> getAllShareAdapter() {
        return shareAdapters;
    }
}
