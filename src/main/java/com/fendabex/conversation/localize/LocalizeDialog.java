/*
 * Shows a light-themed list dialog of the languages from DataController and saves the tapped
 * language's id as the PREF_LANGUAGE integer preference. The constructor caches the language list,
 * and the click handler indexes that cached list by the position of the tapped label, which
 * getListLanguage builds from a fresh query. The listener overload also copies the stored id into
 * the static Localize id before calling back, so getText then answers in the new language.
 */
package com.fendabex.conversation.localize;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.fendabex.conversation.R;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.definition.Constant;
import com.fendabex.conversation.model.DialogueLocalize;
import com.fendabex.conversation.model.Language;
import com.fendabex.conversation.util.SharedPrefsUtils;

import java.util.List;

public class LocalizeDialog {
    private Context mContext;

    private List<Language> mLanguages;

    public LocalizeDialog(Context ctx){
        this.mContext = ctx;
        // The dialog's position which is looked up in this list, so it and getListLanguage's array
        // must come back in the same order.
        this.mLanguages = DataController.getLanguages();
    }

    public void showDialogLanguage(){
        // Only stores the preference; the static localizeId that getText reads stays as it was.
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_language)
                .items(getListLanguage())
                .itemsCallback((dialog, view, which, text) -> SharedPrefsUtils.setIntegerPreference(mContext, Constant.PREF_LANGUAGE, mLanguages.get(which).getId().intValue()))
                .theme(Theme.LIGHT)
                .show();
    }

    public void showDialogLanguage(SelectLanguageListener selectLanguageListener){
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_language)
                .items(getListLanguage())
                .itemsCallback((dialog, view, which, text) -> {
                    SharedPrefsUtils.setIntegerPreference(mContext, Constant.PREF_LANGUAGE, mLanguages.get(which).getId().intValue());
                    // localizeId is static on Localize, so setting it here changes getText() for
                    // every Localize subclass before the listener runs; PREF_DEFAULT_LAN means no
                    // stored language.
                    DialogueLocalize.localizeId = SharedPrefsUtils.getIntegerPreference(mContext, Constant.PREF_LANGUAGE, Constant.PREF_DEFAULT_LAN);
                    selectLanguageListener.onSelectLanguageDone();
                })
                .theme(Theme.LIGHT)
                .show();
    }

    /**
     * One label per language, in query order, taken from each name field.
     */
    private String[] getListLanguage(){
        List<Language> languages = DataController.getLanguages();
        String[] result = new String[languages.size()];
        for (int i = 0; i<languages.size(); i++) {
            result[i] = languages.get(i).name;
        }
        return result;
    }

    public interface SelectLanguageListener{
        void onSelectLanguageDone();
    }
}
