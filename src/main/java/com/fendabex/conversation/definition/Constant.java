/*
 * Shared constants: preference keys and defaults, an audio URL format string with one %s slot, and
 * BUTTON_CLICK_DELAY, the milliseconds BaseFragment waits before starting an activity.
 */
package com.fendabex.conversation.definition;

public class Constant {
	public static final String PREF_FIRST_LAUNCH    = "PREF_FIRST_LAUNCH_V2.2";
	public static final String PREF_LANGUAGE        = "language";
        public static final int    PREF_DEFAULT_LAN     = -1;
        public static final int    LANGUAGE_EN          = 20;

	public static final String URL_AUDIO   			= "http://audio.example/english/phrases/mp3/%s.mp3";
    public static final int 	BUTTON_CLICK_DELAY      = 200;
    public static final int TIME_TO_SHOW_ADS = 210000;
}
