package com.drateno.share;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * A share channel's adapter: it receives the application and activity events.
 */
public abstract class ShareAdapterBase implements ILifecycle {
}
