/*
 * Holds one process-wide registry of account plug-ins, filled by reflection from the config's
 * ACCOUNT_PLUGINS list and kept in list order.
 */
package com.drateno.plugin.account;

import android.content.Context;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an AccountPlugin&lt;CODE&gt; for each code that the SDK config lists.
 */
public class AccountPluginFactory {
    private static AccountPluginFactory instance;
    private final Map<String, Yodo1AccountPluginBase> plugins = new LinkedHashMap<String, Yodo1AccountPluginBase>();

    public static AccountPluginFactory getInstance() {
        if (instance == null) {
            instance = new AccountPluginFactory();
        }
        return instance;
    }

    /**
     * Example: ACCOUNT_PLUGINS=X builds com.drateno.plugin.account.AccountPluginX through its
     * no-argument constructor. A second call leaves X as it is.
     */
    public void initAccountPlugin(Context context) {
        Yodo1PropertiesUtils.getInstance().loadPlugins("ACCOUNT_PLUGINS", "com.drateno.plugin.account.AccountPlugin", plugins);
    }

    /**
     * Returns the live map, shared with every caller.
     */
    public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
        return plugins;
    }
}
