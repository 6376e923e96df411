/*
 * Static helpers that read PREF_LANGUAGE, falling back to PREF_DEFAULT_LAN, and turn it into a
 * query column pair, an English check or a language name through DataController.
 */
package com.fendabex.conversation.localize;

import android.content.Context;

import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.definition.Constant;
import com.fendabex.conversation.model.Language;
import com.fendabex.conversation.util.SharedPrefsUtils;

public class LocalizeHelper {

    public static String[] buildQueryLocalize(Context context){
        // Column names for a localized query: if the stored language's code is fr, the result is
        // {"id", "text_fr"}, matching a Localize column.
        return new String[] {"id", "text_"+ DataController.getLanguageById(SharedPrefsUtils.getIntegerPreference(context, Constant.PREF_LANGUAGE, Constant.PREF_DEFAULT_LAN)).code};
    }

    public static boolean isEnglishLanguage(Context context){
        return SharedPrefsUtils.getIntegerPreference(context, Constant.PREF_LANGUAGE, Constant.PREF_DEFAULT_LAN) == Constant.LANGUAGE_EN;
    }

    public static String getCurrentLanguage(Context context) {
        Language language = DataController.getLanguageById(SharedPrefsUtils.getIntegerPreference(context, Constant.PREF_LANGUAGE, Constant.PREF_DEFAULT_LAN));
        return language.name;
    }

}
