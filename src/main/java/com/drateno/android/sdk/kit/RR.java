/*
 * Resolves a string resource by its name at run time.
 */
package com.drateno.android.sdk.kit;

import android.content.Context;

/**
 * Resources looked up by name, so that the SDK works inside any game's package.
 */
public class RR {

    public static String stringTo(Context context, String name) {
        // An unknown name gives id 0, and getString(0) then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
