/*
 * Base class for a pay channel. A subclass names two adapter classes, and each getter builds its
 * adapter by reflection on first use and returns that same instance after that.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;

/**
 * A pay channel: its code, its SDK version, and the basic and pay adapters made from the classes
 * it names, once each.
 */
public abstract class ChannelAdapterBase {
    private BasicAdapterBase basicAdapter;
    private PayAdapterBase payAdapter;

    public abstract String getChannelCode();

    public abstract String getSDKVersion();

    public abstract Class<?> getBasicAdapterClass();

    public abstract Class<?> getPayAdapterClass();

    public BasicAdapterBase getBasicAdapter() {
        if (basicAdapter == null) {
            // If the named class does not extend BasicAdapterBase, this cast throws
            // ClassCastException and the field stays null.
            basicAdapter = (BasicAdapterBase) newInstance(getBasicAdapterClass());
        }
        return basicAdapter;
    }

    public PayAdapterBase getPayAdapter() {
        if (payAdapter == null) {
            payAdapter = (PayAdapterBase) newInstance(getPayAdapterClass());
        }
        return payAdapter;
    }

    /**
     * Needs an accessible no-argument constructor. Any reflective failure becomes an
     * IllegalStateException naming the class, and because the field stays unset, the next getter
     * call tries again.
     */
    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
