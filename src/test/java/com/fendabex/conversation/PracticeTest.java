/*
 * Covers PracticeActivity, where the user takes one speaker's part in a dialogue. The user's
 * pieces are judged by a shadow SpeechRecognizer, and the partner's lines are played from the
 * dialogue audio. practise saves a dialogue with progress 25 and opens its detail screen; the
 * detail screen's mic button then starts practice with its own intent. During a run, say feeds
 * recognizer results or a no-match error, partner checks playback bounds, and at the end the
 * result dialog's stars and each line's saved stars are asserted. nextLessonTitle returns
 * practice's result to the detail screen and reads the title of the lesson that screen starts
 * next. The remaining tests cover microphone permission, StringUtil.compare, TapeScript splitting
 * and RatingStars drawables.
 */
package com.fendabex.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendabex.conversation.activity.ConversationDetailActivity;
import com.fendabex.conversation.activity.PracticeActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.ui.widget.RatingStars;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.speech.SpeechRecognizer.ERROR_NO_MATCH;
import static android.speech.SpeechRecognizer.RESULTS_RECOGNITION;
import static com.fendabex.conversation.ListenTest.player;
import static com.fendabex.conversation.util.StringUtil.compare;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTest {
    /**
     * Drawables of the BIG star style. The default style uses star_active and star_disable, as
     * ratingStarsLightByStyle shows.
     */
    private static final int ON = R.drawable.ic_star, OFF = R.drawable.ic_star_black_white;
    /**
     * detail and started are kept so practice's result can be delivered back to the detail screen
     * under the same request intent.
     */
    private ConversationDetailActivity detail;
    private ActivityController<PracticeActivity> practice;
    private Intent started;

    @Before
    public void quiet() {
        // Reset so that getLatestSpeechRecognizer only sees recognizers made in this test. The
        // named tip and button preferences are marked seen before any screen opens.
        ShadowSpeechRecognizer.reset();
        setLanguage(ENGLISH);
        ListenTest.seen(this, "finish_tool_tip_1", "finish_tool_tip_2", "PREFS_BUTTON_PLAY", "PREFS_BUTTON_AUDIO", "PREFS_BUTTON_MICRO");
    }

    /** The detail screen of a listened dialogue opens practice with it. */
    private PracticeActivity practise(long id) {
        Dialogue d = DataController.getDialogueById(id);
        d.progress = 25;
        d.save();
        detail = ListenTest.openDialogue(id);
        detail.findViewById(R.id.btn_mic).performClick();
        started = nextStarted(detail);
        // Built from the exact intent the detail screen started, so practice gets that intent's
        // extras.
        practice = Robolectric.buildActivity(PracticeActivity.class, started).setup();
        idle(10);
        return practice.get();
    }

    /** Practice has closed; its result goes back to the detail screen, which opens the next lesson's. */
    private CharSequence nextLessonTitle(PracticeActivity a) {
        assertTrue(a.isFinishing());
        // Practice's result intent goes back to the detail screen, which must then finish and
        // start the next lesson's detail screen. Its action bar title is returned.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertTrue(detail.isFinishing());
        return Robolectric.buildActivity(ConversationDetailActivity.class, nextStarted(detail)).setup().get().getSupportActionBar().getTitle();
    }

    private static View dialog() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The row at the position as the list's adapter draws it; -1 is the newest. */
    private static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.lv_tape_script);
        // getView with a null convertView inflates a fresh row, so it works even when the ListView
        // has not laid one out. An index of -1 maps to count minus 1, the newest piece.
        return list.getAdapter().getView(i < 0 ? list.getAdapter().getCount() - 1 : i, null, list);
    }

    /** The newest piece is the user's and is listened to; the recognizer hears the texts (none: error). */
    private static void say(Activity a, String piece, String... heard) {
        idle(600);
        assertEquals(piece, texts(row(a, -1)).get(0));
        assertEquals(R.drawable.btn_micro, res(a.findViewById(R.id.btn_audio_mic)));
        Bundle results = new Bundle();
        results.putStringArrayList(RESULTS_RECOGNITION, new ArrayList<>(asList(heard)));
        // With no heard texts, ERROR_NO_MATCH is sent instead of results. The bundle is built
        // either way but only delivered when non-empty.
        if (heard.length == 0) shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(ERROR_NO_MATCH);
        else shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** The newest piece is the partner's line, played from its start until the next line's. */
    private static void partner(Activity a, String line, int from, int millis) {
        assertEquals(line, texts(row(a, -1)).get(0));
        idle(10);
        // After 10 ms the position must be within 30 ms of from. Playback must still run after
        // millis minus 50 ms in total, and must have stopped 50 ms later. For example, with millis
        // 3200 it plays at 3150 ms in and is stopped at 3200 ms.
        assertEquals(from, player(a).getCurrentPosition(), 30);
        idle(millis - 60);
        assertTrue(player(a).isPlaying());
        idle(50);
        assertFalse(player(a).isPlaying());
    }

    private static List<Integer> lit(View stars) {
        return asList(res(stars.findViewById(R.id.imgStar0)), res(stars.findViewById(R.id.imgStar1)), res(stars.findViewById(R.id.imgStar2)));
    }

    private static List<String> savedStars(long dialogueId) {
        List<String> stars = new ArrayList<>();
        // One listStars string per tape-script line of the dialogue, in the order DataController
        // returns them.
        for (TapeScript t : DataController.getTapeScriptByDialogueId(dialogueId)) stars.add(t.listStars);
        return stars;
    }

    @Test
    public void asPerson1RatesEachSentenceSavesShowsResultsAndGoesToNextLesson() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        PracticeActivity a = practise(98);
        // The start dialog shows both speaker names and Start. Pressing Start without choosing
        // gives the user the first speaker's part.
        assertEquals(asList("Tom", "Anna", "Start"), texts(dialog()));
        dialog().findViewById(R.id.btn_start).performClick();
        // These expectations fit one pattern: a piece scores 3 when the first heard text matches,
        // 2 on the second, 1 on the third, and 0 when nothing matches or an error is sent.
        say(a, "Good morning. ", "good morning");
        say(a, "What can I get for you?", "what can I get", "What can I get for you");
        partner(a, "Hi. I would like a cup of coffee, please.", 3200, 3200);
        say(a, "Sure. ");
        say(a, "Would you like milk with it?", "would you like silk", "would you like milk", "Would you like milk with it?");
        partner(a, "Yes, a little milk. How much is it?", 9100, 3200);
        say(a, "It is three dollars.", "it's three dollars");
        partner(a, "Here you are. Thank you.", 14800, 5200);

        View result = dialog();
        assertEquals("Not bad", texts(result).get(0)); // (3+2+0+1+3)/5
        assertEquals(asList(ON, OFF, OFF), lit(result.findViewById(R.id.rating_stars)));
        Dialogue saved = DataController.getDialogueById(98);
        assertEquals(100, saved.progress);
        // practiceTime is stored as eight digits, an underscore, then six digits.
        assertTrue(saved.practiceTime.matches("\\d{8}_\\d{6}"));
        assertEquals(asList("3-2", "", "0-1", "", "3", ""), savedStars(98));

        result.findViewById(R.id.btn_result).performClick();
        // Row 2 is a partner line, so it has no result icon. Rows 3 and 4 are user pieces whose
        // results expand when tapped.
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.img_show_result_1).getVisibility());
        row(a, 3).findViewById(R.id.img_show_result_1).performClick();
        row(a, 4).findViewById(R.id.img_show_result_1).performClick();
        // Sure. got an error, so it shows the could-not-hear text. Row 4 lists each heard attempt,
        // with ✘ for a miss and ✔ for the match.
        assertEquals(asList("Sure. ", "Sorry, we could not hear you."), texts(row(a, 3)));
        assertEquals(asList("Would you like milk with it?", "What we heard:",
                "✘ would you like silk\n✘ would you like milk\n✔ Would you like milk with it?\n"), texts(row(a, 4)));

        a.findViewById(R.id.btn_next_lesson).performClick();
        assertEquals("99. Asking for directions", nextLessonTitle(a));
        practice.pause().stop().destroy();
        // Tearing practice down must also destroy its speech recognizer.
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    @Test
    public void asPerson2HearsThePartnerFirstAndGoesToTheLastLesson() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        PracticeActivity a = practise(99);
        assertEquals(asList("Maria", "David", "Start"), texts(dialog()));
        // Choosing the second person hands the first line to the partner, so playback starts at
        // position 0.
        dialog().findViewById(R.id.layout_person_2).performClick();
        dialog().findViewById(R.id.btn_start).performClick();
        partner(a, "Excuse me. Can you help me?", 0, 2600);
        say(a, "Of course. ", "of course");
        say(a, "What do you need?", "what do you want");
        partner(a, "I am looking for the train station. Is it far from here?", 5100, 4300);
        say(a, "No, it is not far. ");
        say(a, "Go straight and turn left at the bank.", "Go straight and turn left at the bank");
        partner(a, "How long does it take on foot?", 13700, 2500);
        say(a, "About ten minutes. ", "about ten minutes");
        say(a, "You will see it on your right.", "You'll see it on your right");

        View result = dialog();
        // (3+0+0+3+3+3)/6 = 2 lights two stars. "what do you want" does not match "What do you
        // need?", and the piece with no results scores 0.
        assertEquals("Good", texts(result).get(0)); // (3+0+0+3+3+3)/6
        assertEquals(asList(ON, ON, OFF), lit(result.findViewById(R.id.rating_stars)));
        assertEquals(asList("", "3-0", "", "0-3", "", "3-3"), savedStars(99));

        result.findViewById(R.id.btn_next_lesson).performClick();
        assertEquals("100. Booking a hotel room", nextLessonTitle(a));
    }

    @Test
    public void lastLessonOffersNoNextLessonAndRestarts() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Dialogue 100 is the last lesson. Every piece here gets a no-match error.
        PracticeActivity a = practise(100);
        dialog().findViewById(R.id.btn_start).performClick();
        say(a, "Good evening. ");
        say(a, "Welcome to the Park Hotel.");
        partner(a, "Good evening. I would like to book a room for two nights.", 3300, 3700);
        say(a, "Certainly. ");
        say(a, "Would you like a single room or a double room?");
        partner(a, "A single room, please. Is breakfast included?", 10600, 3600);
        say(a, "Yes, breakfast is from seven to ten. ");
        say(a, "May I see your passport?");
        partner(a, "Here it is. Thank you for your help.", 17900, 2100);

        // With no next lesson, both the dialog's next-lesson layout and the screen's next-lesson
        // button are gone. The mic button then reopens the start dialog for a new run.
        assertEquals(View.GONE, dialog().findViewById(R.id.layout_next_lesson).getVisibility());
        dialog().findViewById(R.id.btn_result).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.btn_next_lesson).getVisibility());
        a.findViewById(R.id.btn_audio_mic).performClick();
        assertEquals(asList("Laura", "Peter", "Start"), texts(dialog()));
    }

    @Test
    public void microphonePermissionStartsOrCloses() {
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        PracticeActivity a = practise(98);
        // With the permission denied, practice asks for RECORD_AUDIO and shows no start dialog
        // until the answer arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(asList(RECORD_AUDIO), asList(request.requestedPermissions));
        assertNull(ShadowDialog.getLatestDialog());
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertTrue(a.isFinishing());

        // A fresh practice opened with the same dialogue then receives a grant under the first
        // request's code and shows the start dialog.
        a = open(PracticeActivity.class, DataController.getDialogueById(98));
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(asList("Tom", "Anna", "Start"), texts(dialog()));
    }

    @Test
    public void compareNormalisesContractionsCaseAndPunctuation() {
        assertTrue(compare("I'm fine, thanks.", "i am fine thanks"));
        assertTrue(compare("It's OK!", "it is okay"));
        assertTrue(compare("Okay. We'll see, you've won.", "ok we will see you have won"));
        assertTrue(compare("They're here. I'd go.", "they are here I would go"));
        assertFalse(compare("Good morning.", "good evening"));
    }

    @Test
    public void tapeScriptSplitsSentencesAndMarksResults() {
        List<TapeScript> lines = DataController.getTapeScriptByDialogueId(98);
        List<TapeScript> pieces = new ArrayList<>(lines.get(0).getListSeparate(true));
        pieces.addAll(lines.get(0).getListSeparate(false));
        int[] types = {TapeScript.ROOT_LEFT, TapeScript.SUB_LEFT, TapeScript.ROOT_RIGHT, TapeScript.SUB_RIGHT};
        for (int i = 0; i < 4; i++) {
            TapeScript piece = pieces.get(i);
            assertEquals(i % 2 == 0 ? "Good morning. " : "What can I get for you?", piece.textEn);
            assertEquals(types[i], piece.getType());
            assertEquals(i < 2, piece.isLeft());
            // Each piece copies the line's tempId, speaker name and time.
            assertEquals(asList(1L, "Tom", "00:00.00"), asList(piece.tempId, piece.name, piece.time));
        }
        assertEquals(1, lines.get(4).getListSeparate(true).size());

        TapeScript piece = pieces.get(0);
        // good morning, which matches the piece, gets the + prefix in blue. good evening gets - in
        // red, and each entry ends with <br/>.
        piece.setResultSpeech(asList("good morning", "good evening"), "+", "-");
        assertEquals("+  <font color='blue'>good morning</font><br/>-  <font color='red'>good evening</font><br/>", piece.getResultSpeech());
        piece.setResultSpeech(new ArrayList<>(), "+", "-");
        assertNull(piece.getResultSpeech());
        piece.setResultSpeech(asList("good morning"), "+", "-");
        // A null list clears an earlier non-empty result back to null, just as an empty list does.
        piece.setResultSpeech(null, "+", "-");
        assertNull(piece.getResultSpeech());
    }

    @Test
    public void ratingStarsLightByStyle() {
        RatingStars stars = new RatingStars(app, null);
        // setStar(n) lights the first n of the three stars. setStyle switches which pair of
        // drawables is used, without changing the count.
        stars.setStar(2);
        assertEquals(asList(R.drawable.star_active, R.drawable.star_active, R.drawable.star_disable), lit(stars));
        stars.setStyle(RatingStars.BIG);
        assertEquals(asList(ON, ON, OFF), lit(stars));
        stars.setStar(0);
        assertEquals(asList(OFF, OFF, OFF), lit(stars));
        stars.setStar(3);
        assertEquals(asList(ON, ON, ON), lit(stars));
    }
}
