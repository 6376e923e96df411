/*
 * Builds a phrase's audio address by putting its audio field into the Constant.URL_AUDIO format
 * string.
 */
package com.fendabex.conversation.util;

import com.fendabex.conversation.definition.Constant;
import com.fendabex.conversation.model.Phrase;

public class URLHelper {

    /**
     * The phrase's audio name in Constant.URL_AUDIO.
     */
    public static String getAudioUrl(Phrase phrase) {
        return String.format(Constant.URL_AUDIO, phrase.audio);
    }
}
