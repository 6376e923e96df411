/*
 * Checks the More tab (the fourth pager page) and the screens it opens: rating, feedback mail,
 * sharing, About, Disclaimer with its image credits, and the language picker. openMoreTab must run
 * first in each test, because it fills the controller, main and more fields that later steps read.
 * Each tap is judged by the next intent the activity started; the tests expect nextStarted to give
 * null when nothing new was started. The share test registers fake share activities in the shadow
 * package manager. The language test picks Hindi in the MaterialDialog, then reads the favorites
 * and dialogue lists again.
 */
package com.fendabex.conversation;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendabex.conversation.activity.AboutUsActivity;
import com.fendabex.conversation.activity.DisclaimerActivity;
import com.fendabex.conversation.activity.ImageLicenseActivity;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Favorite;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The More tab and the screens it opens. */
public class MoreTabTest extends AppTest {

    /**
     * Instance fields, so JUnit gives each test its own copies. The controller is kept so a test
     * can still destroy the activity after using it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView more;

    private void openMoreTab() {
        controller = start(MainActivity.class, null);
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        idle(100);
        more = main.findViewById(R.id.rvMore);
    }

    /**
     * The feedback mail must be wrapped in a chooser. The inner intent carries the recipient as
     * the scheme-specific part of its data URI, plus a fixed subject.
     */
    private static void assertMailChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback on Conversation English", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Makes a package's ShareActivity resolvable for ACTION_SEND with text/plain. Adding the
     * activity is skipped if the package manager already knows it.
     */
    private void installShareApp(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".ShareActivity");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // addDataType declares a checked exception. Rethrowing it as an AssertionError fails the
        // test without a throws clause on the helper.
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(share, filter);
    }

    @Test
    public void entriesRateAndFeedback() {
        setLanguage(FRENCH);
        openMoreTab();
        // Six entries. Positions 0 to 5 are rate, feedback, share, About, Disclaimer and language,
        // matching the taps in these tests.
        assertEquals(6, more.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Rate this app", app.getString(R.string.more_sub_title_rate)), texts(row(more, 0)));
        assertEquals(Arrays.asList("Language", "Your language: French"), texts(row(more, 5)));
        assertEquals(R.drawable.ic_more_share, res(row(more, 2).findViewById(R.id.img_icon)));

        tapRow(more, 0);
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.play_url), rate.getDataString());
        tapRow(more, 1);
        assertMailChooser(nextStarted(main));
    }

    @Test
    public void shareOffersOnlyMatchingApps() {
        setLanguage(FRENCH);
        openMoreTab();
        // An app that handles plain-text sharing but is not one the share entry accepts produces
        // no intent, only the no-app toast.
        installShareApp("com.example.notes");
        tapRow(more, 2);
        assertNull(nextStarted(main));
        assertEquals(app.getString(R.string.message_no_app_share), ShadowToast.getTextOfLatestToast());

        // With two accepted packages, one becomes the chooser's main intent and the other its
        // single initial intent. Their order is not fixed, so both names are sorted before
        // comparing.
        installShareApp("com.twitter.android");
        installShareApp("com.android.mms");
        tapRow(more, 2);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        String second = ((Intent) others[0]).getComponent().getPackageName();
        assertEquals(Arrays.asList("com.android.mms", "com.twitter.android"),
                Arrays.asList(first.getComponent().getPackageName(), second).stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(Intent.ACTION_SEND, first.getAction());
    }

    @Test
    public void aboutDisclaimerAndImageLicences() {
        setLanguage(FRENCH);
        openMoreTab();
        tapRow(more, 3);
        // The About entry starts nothing right away; only after idling 200 ms does AboutUsActivity
        // appear.
        assertNull(nextStarted(main));
        idle(200);
        assertEquals(AboutUsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        AboutUsActivity about = open(AboutUsActivity.class, null);
        // The contact text on About opens the same feedback chooser as row 1.
        about.findViewById(R.id.tv_about_us_contact).performClick();
        assertMailChooser(nextStarted(about));

        tapRow(more, 4);
        idle(200);
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        DisclaimerActivity disclaimer = open(DisclaimerActivity.class, null);
        disclaimer.findViewById(R.id.btnImageLicense).performClick();
        assertEquals(ImageLicenseActivity.class.getName(), nextStarted(disclaimer).getComponent().getClassName());

        ImageLicenseActivity licences = open(ImageLicenseActivity.class, null);
        RecyclerView credits = licences.findViewById(R.id.rv_privacy);
        // Three credits. Row 2 shows dialogue 99's image name, and tapping row 1 views dialogue
        // 100's image URL.
        assertEquals(3, credits.getAdapter().getItemCount());
        String lastName = DataController.getDialogueById(99).imageName;
        assertEquals(lastName, texts(row(credits, 2)).get(0));
        tapRow(credits, 1);
        Intent url = nextStarted(licences);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(DataController.getDialogueById(100).imageUrl, url.getDataString());

        // This tap queues another delayed About launch. Destroying the activity before the delay
        // passes must drop it, so nothing is started after idling.
        tapRow(more, 3);
        controller.pause().stop().destroy();
        idle(200);
        assertNull(nextStarted(main));
    }

    @Test
    public void languageChangeRelocalizes() {
        setLanguage(FRENCH);
        openMoreTab();
        // The favorite for phrase 5 is saved before the language change, so the favorites list,
        // read after the change, must show it.
        new Favorite(5).save();
        tapRow(more, 5);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        int hindi = dialog.getItems().indexOf("Hindi");
        // Scrolling first is needed because a RecyclerView binds only visible positions. Without
        // it, findViewHolderForAdapterPosition could return null for Hindi.
        dialog.getRecyclerView().scrollToPosition(hindi);
        idle(100);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(hindi).itemView.performClick();
        idle(100);

        assertEquals("Your language: Hindi", texts(row(more, 5)).get(1));
        RecyclerView favorites = main.findViewById(R.id.rvFavorite);
        assertEquals(View.VISIBLE, favorites.getVisibility());
        assertEquals(DataController.getPhraseById(5).textEn, texts(row(favorites, 0)).get(0));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        idle(100);
        // Back on page 0, the dialogue rows must now show Hindi text in their second text slot.
        RecyclerView dialogues = main.findViewById(R.id.rv_dialogue);
        assertEquals(DataController.getDialogueLocalize(98, new String[]{"id", "text_hi"}).textHi, texts(row(dialogues, 0)).get(1));
    }
}
