/*
 * Makes sure a language is chosen before the main screen opens: a saved choice is applied to
 * DialogueLocalize.localizeId directly; otherwise a language dialog is shown and the main screen
 * opens from its callback.
 */
package com.fendabex.conversation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fendabex.conversation.R;
import com.fendabex.conversation.definition.Constant;
import com.fendabex.conversation.localize.LocalizeDialog;
import com.fendabex.conversation.model.DialogueLocalize;
import com.fendabex.conversation.util.SharedPrefsUtils;

public class LanguageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        selectLanguage();
    }

    private void selectLanguage() {
        int checkItem = SharedPrefsUtils.getIntegerPreference(this, Constant.PREF_LANGUAGE, Constant.PREF_DEFAULT_LAN);
        // The default value also means "not chosen yet", since it is what the read returns when
        // nothing is saved.
        if (checkItem == Constant.PREF_DEFAULT_LAN) {
            LocalizeDialog localizeDialog = new LocalizeDialog(this);
            localizeDialog.showDialogLanguage(() -> gotoMain());
        } else {
            DialogueLocalize.localizeId = checkItem;
            gotoMain();
        }
    }

    private void gotoMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing drops this screen, so back from the main screen does not return here.
        finish();
    }
}
