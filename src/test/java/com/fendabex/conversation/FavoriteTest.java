/*
 * Drives the favourite star from a phrase category screen and from MainActivity's favourites tab.
 * Each test checks the toast, the stored Favorite rows, the star drawable, and whether the tab
 * shows its empty image or its list. The tab's fragments subscribe to the default EventBus, so the
 * cleanup unregisters them and deletes phrase 3's audio folder.
 */
package com.fendabex.conversation;

import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.activity.PhraseActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.fragment.FavoriteFragment;
import com.fendabex.conversation.model.Favorite;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The star of a phrase row and the favourites tab. */
public class FavoriteTest extends AppTest {
    private ActivityController<MainActivity> main;

    @After
    public void unregister() {
        // The default EventBus outlives each test, so fragments left registered would receive the
        // next test's events.
        if (main != null) for (Fragment f : main.get().getSupportFragmentManager().getFragments()) EventBus.getDefault().unregister(f);
        PhrasePlayTest.deleteFolder(app, 3);
    }

    @Test
    public void starOfAPhraseRowAddsThenRemovesTheFavourite() {
        setLanguage(ENGLISH);
        // The first category is passed as the sticky event that PhraseActivity reads on start.
        PhraseActivity activity = open(PhraseActivity.class, DataController.getListPhraseCategories().get(0));
        RecyclerView list = activity.findViewById(R.id.rv_phrase);

        row(list, 1).findViewById(R.id.img_icon).performClick(); // phrase 5
        assertEquals(activity.getString(R.string.message_favorite_added), ShadowToast.getTextOfLatestToast());
        assertTrue(DataController.isExistFavorite(5));
        // The first click stores phrase 5 and switches the star to ic_star_selected, and the
        // second click reverses both.
        assertEquals(R.drawable.ic_star_selected, star(list, 1));

        row(list, 1).findViewById(R.id.img_icon).performClick();
        assertEquals(activity.getString(R.string.message_favorite_removed), ShadowToast.getTextOfLatestToast());
        assertFalse(DataController.isExistFavorite(5));
        assertEquals(R.drawable.ic_star_normal, star(list, 1));
    }

    @Test
    public void favouritesTabReloadsOnResumeNewestFirstPlaysAndItsStarRemoves() throws Exception {
        setLanguage(ENGLISH);
        // Phrase 3 is marked downloaded and given a file at its audio path, which the tab's player
        // is expected to use as its data source.
        Phrase downloaded = DataController.getPhraseById(3);
        downloaded.isDownloaded = true;
        downloaded.save();
        File audio = new File(FileUtil.getPathAudio(app, 3), "see_you.mp3");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), PhrasePlayTest.AUDIO);
        FavoriteFragment favorites = openFavorites();
        RecyclerView list = favorites.getView().findViewById(R.id.rvFavorite);
        View empty = favorites.getView().findViewById(R.id.imgEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // MainActivity is paused while phrases 1 and then 3 are starred on another screen. Only
        // the resume reloads the tab.
        main.pause();
        PhraseActivity phrases = open(PhraseActivity.class, DataController.getListPhraseCategories().get(1));
        RecyclerView phraseList = phrases.findViewById(R.id.rv_phrase);
        row(phraseList, 0).findViewById(R.id.img_icon).performClick(); // phrase 1
        row(phraseList, 2).findViewById(R.id.img_icon).performClick(); // phrase 3
        main.resume();
        idle(10);
        assertEquals(View.GONE, empty.getVisibility());
        // The reloaded rows come newest first, so phrase 3, added last, sits above phrase 1.
        assertEquals(List.of("See you tomorrow.", "Hello. Nice to meet you."), rows(list));

        // Tapping a row starts the player on phrase 3's local file.
        row(list, 0).performClick();
        idle(10);
        MediaPlayer player = PhrasePlayTest.player(favorites);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(audio.getPath()), shadowOf(player).getDataSource());

        // A star tap inside the tab drops the row at once without a resume, and removing the last
        // one brings back the empty image.
        row(list, 1).findViewById(R.id.img_icon).performClick();
        assertEquals(favorites.getString(R.string.message_favorite_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("See you tomorrow."), rows(list));
        row(list, 0).findViewById(R.id.img_icon).performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void languageChangeEventReloadsTheFavouritesInTheNewLanguage() {
        setLanguage(ENGLISH);
        FavoriteFragment favorites = openFavorites();
        RecyclerView list = favorites.getView().findViewById(R.id.rvFavorite);
        // The favourite is saved and the language switched without notifying the fragment, so the
        // list stays hidden.
        new Favorite(8).save();
        setLanguage(FRENCH);
        assertEquals(View.GONE, list.getVisibility());

        // The plain string "Change language" is the event the tab reloads on. The row then shows
        // the English text followed by the French translation.
        EventBus.getDefault().post("Change language");
        idle(10);
        assertEquals(View.GONE, favorites.getView().findViewById(R.id.imgEmpty).getVisibility());
        assertEquals(List.of("I would like a ticket to London.", "Je voudrais un billet pour Londres."), rows(list));
    }

    /**
     * The favourites fragment is the ViewPager page at index 2. The controller is kept in main so
     * a test can pause and resume it and the cleanup can unregister its fragments.
     */
    private FavoriteFragment openFavorites() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(100);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteFragment) return (FavoriteFragment) f;
        }
        throw new AssertionError("no favourites tab");
    }

    private static List<String> rows(RecyclerView list) {
        // Lays the list out first so that texts walks bound rows.
        row(list, 0);
        return texts(list);
    }

    private static int star(RecyclerView list, int position) {
        return res(row(list, position).findViewById(R.id.img_icon));
    }
}
