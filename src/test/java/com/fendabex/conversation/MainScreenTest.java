/*
 * Drives the main screen under Robolectric. Each test sets an app language through the AppTest
 * helpers, starts MainActivity, and checks the four pager tabs, the dialogue list with its
 * progress bands and translations, or the phrase category list. Taps are then followed to the
 * detail and phrase screens. Expected titles and translations are read back from DataController
 * rather than written out, so the assertions follow the test database's rows for dialogues 98 to
 * 100 and phrase categories 1 to 3. A dialogue tap is checked two ways: by the next started
 * intent, and by the sticky Dialogue event left on the default EventBus.
 */
package com.fendabex.conversation;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.conversation.activity.ConversationDetailActivity;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.activity.PhraseActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.fragment.ConversationFragment;
import com.fendabex.conversation.fragment.FavoriteFragment;
import com.fendabex.conversation.fragment.MoreFragment;
import com.fendabex.conversation.fragment.PhraseFragment;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.PhraseCategory;
import com.fendabex.conversation.util.SharedPrefsUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, the dialogue list and the phrase categories. */
public class MainScreenTest extends AppTest {

    @Test
    public void fourIconTabsOverThePager() {
        setLanguage(FRENCH);
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        MainActivity main = controller.get();
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] icons = {R.drawable.ic_tab_dialogue, R.drawable.ic_tab_phrase, R.drawable.ic_tab_favorite, R.drawable.ic_tab_more};
        Class<?>[] pages = {ConversationFragment.class, PhraseFragment.class, FavoriteFragment.class, MoreFragment.class};
        // The cast holds only while the pager is backed by the SmartTabLayout adapter. A count of
        // 4 ties the icons and pages arrays to the same four positions.
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        List<Fragment> shown = new ArrayList<>();
        // Each tab's icon is checked first. Selecting the page and idling 100 ms then lets the
        // pager create its fragment, so getPage returns it instead of nothing.
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], res(tabs.getTabAt(i)));
            pager.setCurrentItem(i);
            idle(100);
            assertEquals(pages[i], adapter.getPage(i).getClass());
            shown.add(adapter.getPage(i));
        }
        // Every fragment collected above must be unregistered from the default EventBus once the
        // activity is fully torn down. A fragment still registered would keep receiving events
        // after its screen is gone.
        controller.pause().stop().destroy();
        for (Fragment page : shown) assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void dialogueListShowsTitlesTranslationsAndOpensTheDetail() {
        setLanguage(FRENCH);
        // Dialogue 99 is saved with progress 25 before the activity opens, so its row must draw 25
        // on its SeekBar. The test expects the bg_dialogue_progress_1_2 drawable at that value.
        Dialogue second = DataController.getDialogueById(99);
        second.progress = 25;
        second.save();
        MainActivity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.rv_dialogue);
        // The tap comes before the list checks, so the rows are read as they stand after it.
        tapRow(list, 1);

        // Each row gives its numbered English title, then its French text from fr. That makes six
        // strings for three rows, in id order 98, 99, 100.
        assertEquals(Arrays.asList("98. At the coffee shop", fr(98), "99. Asking for directions", fr(99), "100. Booking a hotel room", fr(100)),
                texts(list));
        for (int i = 0; i < 3; i++) assertTrue(((ImageView) row(list, i).findViewById(R.id.dialogue_icon)).getDrawable() != null);
        View row = list.getLayoutManager().findViewByPosition(1);
        SeekBar band = row.findViewById(R.id.dialogue_progress);
        assertEquals(25, band.getProgress());
        assertEquals(R.drawable.bg_dialogue_progress_1_2, shadowOf(band.getProgressDrawable()).getCreatedFromResId());

        // The tapped position, 1, is stored under dialogue_recent.
        assertEquals(1, SharedPrefsUtils.getIntegerPreference(app, "dialogue_recent", 0));
        Intent next = nextStarted(main);
        assertEquals(ConversationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen below is opened with no extras, so its title can only come from this
        // sticky Dialogue event. That is why it shows dialogue 99.
        Dialogue posted = EventBus.getDefault().getStickyEvent(Dialogue.class);
        assertEquals(Long.valueOf(99), posted.getId());
        ConversationDetailActivity detail = open(ConversationDetailActivity.class, null);
        assertEquals("99. Asking for directions", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void englishHidesTheTranslatedNameUntilTheLanguageChanges() {
        setLanguage(ENGLISH);
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        RecyclerView list = controller.get().findViewById(R.id.rv_dialogue);
        // In English a row shows only its title. After switching to French, a pause/resume on the
        // same activity must add the translation to the same list, with no recreation.
        assertEquals(Arrays.asList("98. At the coffee shop"), texts(row(list, 0)));
        setLanguage(FRENCH);
        controller.pause().resume();
        assertEquals(Arrays.asList("98. At the coffee shop", fr(98)), texts(row(list, 0)));
    }

    private static String fr(int dialogueId) {
        // Only the id and text_fr columns of the dialogue's localisation row are requested.
        return DataController.getDialogueLocalize(dialogueId, new String[]{"id", "text_fr"}).textFr;
    }

    @Test
    public void phraseCategoriesInSortOrderOpenTheirPhrases() {
        setLanguage(VIETNAMESE);
        MainActivity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.rvPhrase);
        tapRow(list, 0);

        List<PhraseCategory> sorted = DataController.getListPhraseCategories();
        // Categories come back as 2, 1, 3, so the list is not ordered by id.
        assertEquals(Arrays.asList(2L, 1L, 3L), Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId(), sorted.get(2).getId()));
        View first = list.getLayoutManager().findViewByPosition(0), second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(Arrays.asList("Shopping", DataController.getPhraseCategoryLocalize(2, new String[]{"id", "text_vi"}).textVi), texts(first));
        assertEquals(R.drawable.ic_more_rate, res(first.findViewById(R.id.img_icon)));
        assertEquals(R.drawable.phrase_default, res(second.findViewById(R.id.img_icon)));

        // Row 0 was tapped, so PhraseActivity is started. It is then opened separately with no
        // extras and still takes category 2's name and phrases.
        assertEquals(PhraseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        PhraseActivity phrases = open(PhraseActivity.class, null);
        assertEquals("Shopping", ((Toolbar) phrases.findViewById(R.id.toolbar)).getTitle());
        RecyclerView rows = phrases.findViewById(R.id.rv_phrase);
        assertEquals(DataController.getPhrases(2).size(), rows.getAdapter().getItemCount());
        // The first phrase row pairs the English text of category 2's first phrase with that
        // phrase's Vietnamese text.
        assertEquals(Arrays.asList(DataController.getPhrases(2).get(0).textEn,
                DataController.getPhraseLocalize(DataController.getPhrases(2).get(0).getId().intValue(), new String[]{"id", "text_vi"}).textVi),
                texts(row(rows, 0)));
    }
}
