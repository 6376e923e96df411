/*
 * Finds the launcher the way the system does, by resolving ACTION_MAIN with CATEGORY_LAUNCHER in
 * the app's package. It then checks both branches: without a stored language a list dialog appears
 * and the pick is saved, and with one the app goes straight to MainActivity.
 */
package com.fendabex.conversation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.model.Localize;
import com.fendabex.conversation.util.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher, as the manifest names it, and the language choice. */
public class LanguageTest extends AppTest {

    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The activity class is built from the resolved name, so no launcher class is referenced
        // here.
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void firstLaunchListsTheLanguagesAndStoresThePick() throws Exception {
        Activity activity = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) items.add(item.toString());
        // The seed yields 17 entries, with Arabic first.
        assertEquals(17, items.size());
        assertEquals("Arabic", items.get(0));
        assertTrue(items.contains("English") && items.contains("Vietnamese"));

        // The dialog's list recycles rows, so French is scrolled into view before its holder is
        // looked up and clicked.
        dialog.getRecyclerView().scrollToPosition(items.indexOf("French"));
        idle(100);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(items.indexOf("French")).itemView.performClick();
        // The pick stores id 8 under "language", sets Localize.localizeId, starts MainActivity and
        // finishes the launcher.
        assertEquals(FRENCH, SharedPrefsUtils.getIntegerPreference(app, "language", -1));
        assertEquals(FRENCH, Localize.localizeId);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLanguageGoesStraightToMain() throws Exception {
        SharedPrefsUtils.setIntegerPreference(app, "language", VIETNAMESE);
        // localizeId is reset first so the check below proves that launching loads the stored id.
        // No dialog is expected.
        Localize.localizeId = -1;
        Activity activity = launch();
        assertEquals(VIETNAMESE, Localize.localizeId);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
