package com.fendabex.conversation.localize;

import android.content.Context;

import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Language;
import com.fendabex.conversation.util.SharedPrefsUtils;

public class LocalizeHelper {

    /**
     * Column list for a localized query: "id" plus "text_" and the current language code, e.g.
     * code "fr" gives "text_fr".
     */
    public static String[] buildQueryLocalize(Context context){
        return new String[] {"id", "text_"+ DataController.getLanguageById(SharedPrefsUtils.getIntegerPreference(context, "language", -1)).code};
    }

    /**
     * Compares only the stored id; -1 is returned when nothing is stored, so an unset preference
     * is not English.
     */
    public static boolean isEnglishLanguage(Context context){
        // 20 is the id of English in the language table
        return SharedPrefsUtils.getIntegerPreference(context, "language", -1) == 20;
    }

    public static String getCurrentLanguage(Context context) {
        Language language = DataController.getLanguageById(SharedPrefsUtils.getIntegerPreference(context, "language", -1));
        return language.name;
    }

}
