/*
 * Builds paths under the app's private phrases folder, one subfolder per phrase id; the package
 * name is looked up once and cached statically.
 */
package com.fendabex.conversation.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    private static String mainPacket;

    public static String getMainPacket(Context context) {
        if (StringUtil.isEmpty(mainPacket))
            mainPacket = context.getApplicationContext().getPackageName();
        return mainPacket;
    }

    public static String getRootFolder(Context context) {
        return "/data/data/" + getMainPacket(context) + "/phrases/";
    }

    public static String getCachePath(Context context, long phraseId) {
        File folder = new File(getRootFolder(context) + phraseId);
        // Expects the phrase folder to exist and hold at least one file; it returns the first
        // entry listFiles gives.
        return folder.listFiles()[0].getPath();
    }

    public static String getPathAudio(Context context, long phraseId) {
        return getRootFolder(context) + phraseId;
    }
}
