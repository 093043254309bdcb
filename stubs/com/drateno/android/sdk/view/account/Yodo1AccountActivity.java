package com.drateno.android.sdk.view.account;

import android.app.Activity;

/**
 * Stand-in for the account service's screen, where players verify their real name. The service
 * is not part of this build: the screen opens and shows nothing.
 */
public class Yodo1AccountActivity extends Activity {
}
