package com.fendabex.conversation.application;

import com.activeandroid.ActiveAndroid;
import com.chibatching.kotpref.Kotpref;
import com.fendabex.conversation.caramel.CaramelApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The manifest's application: opens the database and Kotpref, and keeps which phrases are being
 * downloaded, keyed by phrase id.
 */
public class MyApplication extends CaramelApp {
    private static MyApplication sInstance;

    public Map<Integer, Boolean> mTrackPhraseDownloading = new HashMap<>();

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ActiveAndroid.initialize(this);
        Kotpref.INSTANCE.init(this);
    }
}
