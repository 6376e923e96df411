// Stand-in for the Caramel ads SDK's listener, written from this app's callers.
package com.caramelads.sdk;

/** SDK and interstitial ad events reported by CaramelAds. */
public interface CaramelAdListener {
    void sdkReady();

    void sdkFailed();

    void adLoaded();

    void adOpened();

    void adClicked();

    void adClosed();

    void adFailed();
}
