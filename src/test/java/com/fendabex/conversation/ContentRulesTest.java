/*
 * Each test reads the seeded database or changes a row or the static Localize.localizeId. It then
 * checks the outcome through DataController, a DialogueAdapter bound by hand, or ResourceUtils.
 */
package com.fendabex.conversation;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.adapter.DialogueAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.DialogueLocalize;
import com.fendabex.conversation.model.Favorite;
import com.fendabex.conversation.model.Localize;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.util.ResourceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the lists rest on: localized text, category ids, progress bands, fallbacks, queries. */
public class ContentRulesTest extends AppTest {

    @Test
    public void localizedTextFollowsTheLanguageId() {
        // Only the id, text_vi and text_fr columns are loaded. getText picks by localizeId: 18
        // gives textVi and 8 gives textFr.
        Localize row = DataController.getDialogueLocalize(98, new String[]{"id", "text_vi", "text_fr"});
        Localize.localizeId = VIETNAMESE;
        assertEquals(row.textVi, row.getText());
        Localize.localizeId = FRENCH;
        assertEquals(row.textFr, row.getText());
        assertFalse(row.textVi.equals(row.textFr));
        // For this row, any other id, here English 20, -1 and 4, yields the empty string rather
        // than null.
        for (int other : new int[]{ENGLISH, -1, 4}) {
            Localize.localizeId = other;
            assertEquals("", row.getText());
        }
    }

    @Test
    public void categoriesFromFifteenUpReadTheNextId() {
        // The first argument is the phrase's category. Asking for category 15 returns the phrase
        // saved under 16, so from 15 up the lookup reads id + 1, while 14 still maps to itself.
        new Phrase(16, "Shifted", null, "shifted", false).save();
        new Phrase(14, "Kept", null, "kept", false).save();
        assertEquals("Shifted", DataController.getListPhrasesByCategotyId(15).get(0).textEn);
        assertEquals("Kept", DataController.getListPhrasesByCategotyId(14).get(0).textEn);
        // Category 16 therefore finds nothing through the shifted lookup, while getPhrases(16)
        // uses the raw id and finds the one row.
        assertTrue(DataController.getListPhrasesByCategotyId(16).isEmpty());
        assertEquals(1, DataController.getPhrases(16).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void progressBands() {
        setLanguage(ENGLISH);
        // The values sit on each band edge: 0 gives band 0, 10 gives band 1, 11 to 25 give 1_2, 26
        // to 50 give 2, 51 to 75 give 3, and 76 gives 4.
        int[] progress = {0, 10, 11, 25, 26, 50, 51, 75, 76};
        int[] bands = {R.drawable.bg_dialogue_progress_0, R.drawable.bg_dialogue_progress_1, R.drawable.bg_dialogue_progress_1_2,
                R.drawable.bg_dialogue_progress_1_2, R.drawable.bg_dialogue_progress_2, R.drawable.bg_dialogue_progress_2,
                R.drawable.bg_dialogue_progress_3, R.drawable.bg_dialogue_progress_3, R.drawable.bg_dialogue_progress_4};
        List<Dialogue> dialogues = new ArrayList<>();
        for (int p : progress) {
            // Each entry is a fresh load, so every Dialogue object carries its own progress.
            // Nothing is saved, so only the adapter sees these values.
            Dialogue d = DataController.getDialogueById(98);
            d.progress = p;
            dialogues.add(d);
        }
        RecyclerView.Adapter adapter = new DialogueAdapter(app, dialogues);
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(app));
        for (int i = 0; i < progress.length; i++) {
            // The holder is created and bound by hand without any layout pass, since only the
            // SeekBar's progress drawable is inspected.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            SeekBar band = holder.itemView.findViewById(R.id.dialogue_progress);
            assertEquals("progress " + progress[i], bands[i], shadowOf(band.getProgressDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void resourceFallbacks() {
        // A null or unknown icon name falls back to phrase_default, while a name matching a
        // drawable resolves to that drawable's id.
        assertEquals(R.drawable.phrase_default, ResourceUtils.getPhraseCategoryIconId(app, null));
        assertEquals(R.drawable.phrase_default, ResourceUtils.getPhraseCategoryIconId(app, "no_such_icon"));
        assertEquals(R.drawable.ic_more_rate, ResourceUtils.getPhraseCategoryIconId(app, "ic_more_rate"));
        // A thumbnail comes back both for a dialogue id and for a null id.
        assertNotNull(ResourceUtils.getDialogueThumbnail(app, 98L));
        assertNotNull(ResourceUtils.getDialogueThumbnail(app, null));
    }

    @Test
    public void queriesAsTheAppUsesThem() {
        assertEquals("en", DataController.getLanguageById(ENGLISH).code);
        assertNull(DataController.getDialogueById(999));
        assertEquals(1, DataController.getDialogueByLevel(2).size());

        // Only the requested columns are filled, so text_fr is set and text_vi stays null.
        DialogueLocalize columns = DataController.getDialogueLocalize(100, new String[]{"id", "text_fr"});
        assertNotNull(columns.textFr);
        assertNull(columns.textVi);
        // getPhraseLocalize returns null for phrase 9 and for an unknown column name instead of
        // throwing.
        assertNull(DataController.getPhraseLocalize(9, new String[]{"id", "text_fr"}));
        assertNull(DataController.getPhraseLocalize(1, new String[]{"id", "text_xx"}));

        Dialogue saved = DataController.getDialogueById(100);
        saved.progress = 75;
        saved.save();
        assertEquals(75, DataController.getDialogueProgress(100));

        // Phrase 4 is saved twice, and 7 sits at index 1. A single removeFavorite(4) clears every
        // row for phrase 4, leaving one favourite.
        new Favorite(4).save();
        new Favorite(7).save();
        new Favorite(4).save();
        assertEquals(7, DataController.getFavorites().get(1).getPhraseId());
        assertTrue(DataController.isExistFavorite(4));
        DataController.removeFavorite(4);
        assertFalse(DataController.isExistFavorite(4));
        assertEquals(1, DataController.getFavorites().size());
    }
}
