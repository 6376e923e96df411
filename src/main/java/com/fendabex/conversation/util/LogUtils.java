/*
 * Thin wrappers that forward messages to Timber at info, debug and error levels.
 */
package com.fendabex.conversation.util;

import java.util.List;

import timber.log.Timber;

public class LogUtils {

    public static void i(String message) {
        Timber.i(message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    /**
     * Wraps each entry in dashes, so ["a", "b"] logs -a--b-.
     */
    public static void d(List<String> arrMessage){
        StringBuilder sb = new StringBuilder();
        for(String message: arrMessage) {
            sb.append("-").append(message).append("-");
        }
        Timber.d(sb.toString());
    }

    public static void e(String message) {
        Timber.e(message);
    }
}
