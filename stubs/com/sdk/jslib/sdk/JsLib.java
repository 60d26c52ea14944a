/*
 * Stand-in for the outside com.sdk.jslib SDK, which no registry here serves. MainID12Activity
 * only creates it and calls Ss(activity) at start; this stand-in does nothing there.
 */
package com.sdk.jslib.sdk;

import android.app.Activity;

public class JsLib {

    public void Ss(Activity activity) {
    }
}
