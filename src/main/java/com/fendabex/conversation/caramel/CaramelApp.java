/*
 * Registers the application as its own activity lifecycle listener so the ad integration follows
 * the foreground activity. The first created activity builds the single CaramelIntegration, and
 * each started activity then replaces its context. Every callback logs the activity name through
 * Timber.
 */
package com.fendabex.conversation.caramel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

public class CaramelApp extends Application implements Application.ActivityLifecycleCallbacks {
    private boolean first = true;
    private CaramelIntegration caramelIntegration;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first activity creates the integration, so the SDK is initialized once per
        // process and later activities reuse it.
        if (first) {
            caramelIntegration = new CaramelIntegration(activity);
            first = false;
        }
        Timber.i("onActivityCreated: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This runs after onActivityCreated for the same activity, so the integration exists here.
        // The ad listener later casts this context to Activity.
        caramelIntegration.setCaramelContext(activity);
        Timber.i("onActivityStarted: %s", activity.getLocalClassName());

    }

    @Override
    public void onActivityResumed(Activity activity) {

        Timber.i("onActivityResumed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i("onActivityPaused: %s", activity.getLocalClassName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i("onActivityStopped: %s", activity.getLocalClassName());

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.i("onActivitySaveInstanceState: %s", activity.getLocalClassName());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i("onActivityDestroyed: %s", activity.getLocalClassName());
    }


}
