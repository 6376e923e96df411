/*
 * Counts the user's time in the app and calls a hook once a threshold is reached. On resume,
 * startAdsTimer loads the stored total from Preferences and starts a Timer that ticks once per
 * second. Each tick is posted to the activity's Handler, which adds one interval to totalTime and
 * calls showAdsIfAvailable once the total reaches Constant.TIME_TO_SHOW_ADS. On pause,
 * stopAdsTimer writes the total back and cancels the timer, so the count carries over between
 * activities that extend this class.
 */
package com.fendabex.conversation.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fendabex.conversation.definition.Constant;
import com.fendabex.conversation.util.LogUtils;
import com.fendabex.conversation.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TrackerActivity extends AppCompatActivity {
    /**
     * Used both as the tick period and as the amount added per tick, so totalTime is in
     * milliseconds as long as ticks arrive on time.
     */
    private static final long NOTIFY_INTERVAL = 1 * 1000; // 1s
    private Handler handler = new Handler();
    /**
     * A null timer means no timer is running; startAdsTimer relies on this to avoid starting a
     * second one.
     */
    Timer timer;
    private long totalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTracker();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAdsTimer();
    }

    @Override
    protected void onPause() {
        stopAdsTimer();
        super.onPause();
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    private void initTracker() {
    }

    public void sendTracking(int category, int action, int value) {
    }

    public void startAdsTimer() {
        // Returns early when a timer already exists, so calling startAdsTimer twice never runs two
        // tasks that both add to totalTime.
        if (timer != null) {
            return;
        }
        totalTime = Preferences.INSTANCE.getTimeInApp();
        LogUtils.i("Start timer in [" + getClass().getSimpleName() + "] with time: " + totalTime);
        timer = new Timer();
        // The first tick comes after 5 ms, then one every 1000 ms. Because the rate is fixed,
        // ticks that ran late are caught up in quick bursts.
        timer.scheduleAtFixedRate(new AdsTimerTask(), 5, NOTIFY_INTERVAL);
    }

    /**
     * @param resetTime if true, count time from 0
     */
    public void stopAdsTimer(boolean resetTime) {
        LogUtils.i("Stop timer in [" + getClass().getSimpleName() + "] with time: " + totalTime);
        // Saves the total before cancelling. With resetTime true it stores 0 but leaves totalTime
        // as it is; the next startAdsTimer reloads the stored 0.
        Preferences.INSTANCE.setTimeInApp(resetTime ? 0 : totalTime);
        timer.cancel();
        timer = null;
    }

    public void stopAdsTimer() {
        stopAdsTimer(false);
    }

    /**
     * Stores 0 and starts a fresh timer, so the count starts again from zero, for example after
     * the hook has acted.
     */
    public void restartAdsTimer() {
        stopAdsTimer(true);
        startAdsTimer();
    }

    public void showAdsIfAvailable() {

    }

    class AdsTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread; posting to the Handler, created
            // with the activity, moves the counter update and the callback onto the main thread.
            handler.post(() -> {
                totalTime += NOTIFY_INTERVAL;
                // Once 3.5 minutes are reached, the check passes on every later tick until the
                // total is reset.
                if (totalTime >= Constant.TIME_TO_SHOW_ADS) {
                    showAdsIfAvailable();
                }
                LogUtils.i("Total time in [" + TrackerActivity.this.getClass().getSimpleName() + "]: " + totalTime);
            });
        }
    }
}
