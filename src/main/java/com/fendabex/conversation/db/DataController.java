/*
 * Static query helpers over the ActiveAndroid tables for dialogues, tape scripts, phrases, phrase
 * categories, favorites, languages and their localized text. Each method builds one Select or
 * Delete and runs it immediately. List queries return every matching row, and single lookups use
 * executeSingle for one match. Dialogues are grouped into three numbered levels, and the range
 * helpers return a window of up to five consecutive ids within a level. Localized lookups take a
 * column list so callers read only the columns they need.
 */
package com.fendabex.conversation.db;

import android.database.SQLException;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.DialogueLocalize;
import com.fendabex.conversation.model.Favorite;
import com.fendabex.conversation.model.Language;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.model.PhraseCategory;
import com.fendabex.conversation.model.PhraseCategoryLocalize;
import com.fendabex.conversation.model.PhraseLocalize;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.model.TapeScriptLocalize;

import java.util.List;

public class DataController {
    /**
     * Width of the id window used by the range queries.
     */
    private final static int NUMBER_OF_DIALOGUE_IN_LEVEL = 5;
    private final static int LEVEL_BEGINNER = 1;
    private final static int LEVEL_INTERMEDIATE = 2;
    private static final int LEVEL_ADVANCE = 3;

    public static List<Dialogue> getDialogues() {
        return new Select()
                .from(Dialogue.class)
                .execute();
    }

    /**
     * getDialogueProgress reads a field of this result directly, so the id must exist when called
     * from there.
     */
    public static Dialogue getDialogueById(long id) {
        return new Select()
                .from(Dialogue.class)
                .where("id = ?", id)
                .executeSingle();
    }

    /**
     * The level constants are int but widen to long, so the one-argument calls below resolve to
     * this overload rather than the private two-argument one.
     */
    public static List<Dialogue> getDialogueByLevel(long level) {
        return new Select()
                .from(Dialogue.class)
                .where("level = ?", level)
                .execute();
    }

    public static List<Dialogue> getBeginnerDialogues() {
        return getDialogueByLevel(LEVEL_BEGINNER);
    }

    public static List<Dialogue> getIntermediateDialogues() {
        return getDialogueByLevel(LEVEL_INTERMEDIATE);
    }

    public static List<Dialogue> getAdvanceDialogue() {
        return getDialogueByLevel(LEVEL_ADVANCE);
    }

    /**
     * Returns dialogues of the level with ids in the half-open range from firstDialogueId to
     * firstDialogueId + 5. For a first id of 6 that is ids 6 to 10, or fewer if some are missing
     * or belong to another level.
     */
    private static List<Dialogue> getDialogueByLevel(int level, int firstDialogueId) {
        return new Select()
                .from(Dialogue.class)
                .where("level = ? AND id >= ? AND id < ?", level, firstDialogueId, firstDialogueId + NUMBER_OF_DIALOGUE_IN_LEVEL)
                .execute();
    }

    public static List<Dialogue> getBeginnerWithRange(int firstDialogueId) {
        return getDialogueByLevel(LEVEL_BEGINNER, firstDialogueId);
    }


    public static List<Dialogue> getIntermediateWithRange(int firstDialogueId) {
        return getDialogueByLevel(LEVEL_INTERMEDIATE, firstDialogueId);
    }

    public static List<Dialogue> getAdvanceWithRange(int firstDialogueId) {
        return getDialogueByLevel(LEVEL_ADVANCE, firstDialogueId);
    }

    public static int getDialogueProgress(long dialogueId) {
        // Precondition: a dialogue with this id must exist, since progress is read straight from
        // the lookup result.
        return getDialogueById(dialogueId).progress;
    }

    //region tape script
    public static List<TapeScript> getTapeScripts() {
        return new Select()
                .from(TapeScript.class)
                .execute();
    }

    public static List<TapeScript> getTapeScriptByDialogueId(long dialogueId) {
        return new Select()
                .from(TapeScript.class)
                .where("dialogueId = ?", dialogueId)
                .execute();
    }
    //endregion

    //region phrase category
    public static List<PhraseCategory> getListPhraseCategories() {
        return new Select()
                .from(PhraseCategory.class)
                .orderBy("sort ASC")
                .execute();
    }
    //endregion

    //region phrase
    public static List<Phrase> getPhrases() {
        return new Select()
                .from(Phrase.class)
                .execute();
    }


    public static List<Phrase> getListPhrasesByCategotyId(long categoryId) {
        // Category ids from 15 upward are shifted by one before querying, so 14 reads category 14
        // but 15 reads 16. getPhrases(long) does no such shift.
        if (categoryId >= 15) {
            categoryId = categoryId + 1;
        }
        return new Select()
                .from(Phrase.class)
                .where("categoryId = ?", categoryId)
                .execute();
    }

    public static List<Phrase> getPhrases(long categoryId) {
        return new Select()
                .from(Phrase.class)
                .where("categoryId = ?", categoryId)
                .execute();
    }

    public static Phrase getPhraseById(long id) {
        return new Select()
                .from(Phrase.class)
                .where("id = ?", id)
                .executeSingle();
    }
    //endregion

    //region favorite
    public static List<Favorite> getFavorites() {
        // Highest id first.
        return new Select()
                .from(Favorite.class)
                .orderBy("id DESC")
                .execute();
    }

    /**
     * True when at least one favorite row references the phrase.
     */
    public static boolean isExistFavorite(long phraseId) {
        Favorite favorite = new Select()
                .from(Favorite.class)
                .where("phraseId = ?", phraseId)
                .executeSingle();
        return favorite != null;
    }

    public static Favorite getFavoriteByPhraseId(long phraseId) {
        return new Select()
                .from(Favorite.class)
                .where("phraseId = ?", phraseId)
                .executeSingle();
    }

    public static boolean removeFavorite(long phraseId) {
        // Deletes every favorite row for the phrase, duplicates included, and tells whether any existed.
        boolean removed = isExistFavorite(phraseId);
        // The existence check runs before the delete because afterwards no row would be found.
        new Delete()
                .from(Favorite.class)
                .where("phraseId = " + phraseId)
                .execute();
        return removed;
    }
    //endregion

    //region language
    public static Language getLanguageById(int languageId) {
        return new Select()
                .from(Language.class)
                .where("id = ?", languageId)
                .executeSingle();
    }

    public static List<Language> getLanguages() {
        return new Select()
                .from(Language.class)
                .execute();
    }

    public static List<PhraseCategoryLocalize> getPhraseCategoryLocalizes() {
        return new Select()
                .from(PhraseCategoryLocalize.class)
                .execute();
    }

    public static DialogueLocalize getDialogueLocalize(int did, String[] cols) {
        // Select(cols) limits the query to the given columns.
        return new Select(cols)
                .from(DialogueLocalize.class)
                .where("did = ?", did)
                .executeSingle();
    }

    public static List<DialogueLocalize> getDialogueLOcalizes(String[] cols) {
        return new Select(cols)
                .from(DialogueLocalize.class)
                .execute();
    }

    public static PhraseLocalize getPhraseLocalize(int pid, String[] cols) {
        // An android.database.SQLException from the query becomes null, the same result as a
        // missing row, so callers must handle null in both cases.
        try {
            return new Select(cols)
                    .from(PhraseLocalize.class)
                    .where("pid = ?", pid)
                    .executeSingle();
        } catch (SQLException e) {
            return null;
        }
    }

    public static TapeScriptLocalize getTapeScriptLocalize(int tid, String[] cols) {
        return new Select(cols)
                .from(TapeScriptLocalize.class)
                .where("tid = ?", tid)
                .executeSingle();
    }

    public static PhraseCategoryLocalize getPhraseCategoryLocalize(int pcid, String[] cols) {
        return new Select(cols)
                .from(PhraseCategoryLocalize.class)
                .where("pcid = ?", pcid)
                .executeSingle();
    }
    //endregion

}
