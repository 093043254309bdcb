package com.drateno.plugin.account;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * An account plug-in: it receives the application and activity events.
 */
public abstract class Yodo1AccountPluginBase implements ILifecycle {
}
