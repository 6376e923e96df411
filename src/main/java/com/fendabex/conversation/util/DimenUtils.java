/*
 * Static helpers that return the display width and height in raw pixels, read from the context's
 * display metrics.
 */
package com.fendabex.conversation.util;

import android.content.Context;

public class DimenUtils {

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
