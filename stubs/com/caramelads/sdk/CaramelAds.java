// Stand-in for the Caramel ads SDK, written from this app's callers: no network, an ad network
// that always fills. Calls are synchronous and the state is static.
package com.caramelads.sdk;

import android.app.Activity;
import android.content.Context;

/** Static interstitial ads API. */
public final class CaramelAds {
    private static boolean sInitialized;
    private static boolean sLoaded;
    private static CaramelAdListener sListener;

    /** Makes the SDK ready. */
    public static void initialize(Context context) {
        sInitialized = true;
    }

    /** Stores the listener and, if initialised, reports sdkReady() at once. */
    public static void setAdListener(CaramelAdListener listener) {
        sListener = listener;
        if (sInitialized && listener != null) listener.sdkReady();
    }

    /** Loads one interstitial and reports adLoaded() (or adFailed() before initialize). */
    public static void cache(Activity activity) {
        if (!sInitialized) {
            if (sListener != null) sListener.adFailed();
            return;
        }
        sLoaded = true;
        if (sListener != null) sListener.adLoaded();
    }

    public static boolean isLoaded() {
        return sLoaded;
    }

    /** Shows the loaded interstitial: reports adOpened(), uses it up, then reports adClosed(). */
    public static void show() {
        if (!sLoaded) return;
        sLoaded = false;
        CaramelAdListener l = sListener;
        if (l != null) {
            l.adOpened();
            l.adClosed();
        }
    }
}
