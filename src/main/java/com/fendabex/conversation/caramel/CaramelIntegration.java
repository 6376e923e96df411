/*
 * Initializes the Caramel ads SDK and keeps an interstitial cached against the current context.
 * The constructor stores the context and registers a listener that caches an ad when the SDK
 * becomes ready and again after each ad is closed; other events only log. Because those callbacks
 * cast the stored context to Activity, the constructor and setCaramelContext must receive an
 * Activity.
 */
package com.fendabex.conversation.caramel;

import android.app.Activity;
import android.content.Context;

import com.caramelads.sdk.CaramelAdListener;
import com.caramelads.sdk.CaramelAds;

import timber.log.Timber;

public class CaramelIntegration {

    private Context caramelContext;

    public CaramelIntegration(Context appContext) {
        this.caramelContext = appContext;
        setupCaramel();
    }

    /**
     * Later SDK callbacks use whichever context was set last.
     */
    public void setCaramelContext(Context caramelContext) {
        this.caramelContext = caramelContext;
    }

    private void setupCaramel() {
        CaramelAds.initialize(caramelContext);
        CaramelAds.setAdListener(new CaramelAdListener() {
            @Override
            public void sdkReady() {
                CaramelAds.cache((Activity) caramelContext);
                Timber.i("SDK is ready");

            }

            @Override
            public void sdkFailed() {
                Timber.i("SDK is failed");

            }

            @Override
            public void adLoaded() {
                Timber.i("SDK is loaded");

            }

            @Override
            public void adOpened() {
                Timber.i("SDK is opened");


            }

            @Override
            public void adClicked() {
                Timber.i("SDK is clicked");

            }

            @Override
            public void adClosed() {

                // Called after the interstitial ad has been closed.
                CaramelAds.cache((Activity) caramelContext);
                Timber.i("SDK is closed");
            }

            @Override
            public void adFailed() {
                Timber.i("SDK is failed");

            }
        });
    }


    /**
     * Shows an interstitial only when one is already cached. Otherwise it does nothing, and no
     * load is started here.
     */
    public static void showAds() {
        /*
        To check and show interstitial use following code
        */
        if (CaramelAds.isLoaded()) {
            CaramelAds.show();
        }


    }


}
