/*
 * Checks under Robolectric how time spent in the app builds up in Preferences across screens, how
 * showing an interstitial resets it, and that the ad integration is created once and follows the
 * current activity. tick sleeps in real time and then idles the main looper, so the tick posted by
 * the tracker's thread runs on the test thread. field reads private state by reflection to compare
 * identities.
 */
package com.fendabex.conversation;

import android.app.Activity;
import android.os.Looper;

import com.caramelads.sdk.CaramelAdListener;
import com.caramelads.sdk.CaramelAds;
import com.fendabex.conversation.activity.AboutUsActivity;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.caramel.CaramelApp;
import com.fendabex.conversation.caramel.CaramelIntegration;
import com.fendabex.conversation.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Time in the app across screens, and the interstitial. */
public class TrackerTest extends AppTest {

    /** Lets the tracker's timer (a real thread, first tick after 5 ms) post its tick, then runs it. */
    private static void tick() throws InterruptedException {
        // If the sleep is too short, the tick may not be queued yet and idle would run nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        // getDeclaredField sees only fields declared by that exact class, so the declaring class
        // is passed rather than taken from owner.getClass().
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void timeAddsUpAcrossScreens() throws Exception {
        setLanguage(FRENCH);
        Preferences.INSTANCE.setTimeInApp(5000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tick();
        main.pause();
        long first = Preferences.INSTANCE.getTimeInApp();
        // Starting from 5000, at least one second is expected to be added, and the stored value is
        // expected to stay a whole number of seconds.
        assertTrue(first >= 6000 && first % 1000 == 0);

        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        tick();
        about.pause();
        assertTrue(Preferences.INSTANCE.getTimeInApp() > first);
    }

    @Test
    public void interstitialAtThreeAndAHalfMinutesRestartsTheCount() throws Exception {
        setLanguage(FRENCH);
        // 209500 ms is half a second short of 210000, which is three and a half minutes, so the
        // first tick crosses that mark.
        Preferences.INSTANCE.setTimeInApp(209500);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(CaramelAds.isLoaded());
        tick();
        assertEquals(0, Preferences.INSTANCE.getTimeInApp());
        main.pause();
        // After the reset only a short time can be added, so staying under 210000 shows the count
        // restarted.
        assertTrue(Preferences.INSTANCE.getTimeInApp() < 210000);
    }

    @Test
    public void noAdLoadedLetsTheCountGoOn() throws Exception {
        setLanguage(FRENCH);
        // Only create runs here, so the listener is replaced and the cached ad used up before the
        // later lifecycle steps.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        CaramelAds.setAdListener(new CaramelAdListener() {
            public void sdkReady() {}
            public void sdkFailed() {}
            public void adLoaded() {}
            public void adOpened() {}
            public void adClicked() {}
            public void adClosed() {}
            public void adFailed() {}
        });
        CaramelAds.show();
        assertFalse(CaramelAds.isLoaded());
        Preferences.INSTANCE.setTimeInApp(209500);
        main.start().postCreate(null).resume().visible();
        tick();
        main.pause();
        // 209500 plus one second gives at least 210500, so with no ad loaded the count passed the
        // mark without a reset.
        assertTrue(Preferences.INSTANCE.getTimeInApp() >= 210500);
    }

    @Test
    public void adsStartOnceAndFollowTheStartedActivity() throws Exception {
        setLanguage(FRENCH);
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object integration = field(app, CaramelApp.class, "caramelIntegration");
        Activity second = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertSame(integration, field(app, CaramelApp.class, "caramelIntegration"));
        // The shared integration is expected to point at the most recently set-up activity, not at
        // the first one.
        assertSame(second, field(integration, CaramelIntegration.class, "caramelContext"));
        assertTrue(first != second && CaramelAds.isLoaded());
    }
}
