/*
 * Builds an assets-relative audio path, e.g. id 42 gives audio/42.mp3.
 */
package com.fendabex.conversation.util;

public class AssetUtils {

    public static String getAudioFileById(long audioId) {
        return "audio/" + audioId + ".mp3";
    }
}
