/*
 * Exercises the dialogue listening screen against Robolectric's media player, which reports 20 s
 * for every source. The tests cover line highlighting timed by the script, seeking by tapping a
 * line, progress written to the database, the practice button unlocked at the end, the toolbar
 * moving on drag, the translation toggle and the two-stage tooltips. The helpers read the private
 * fields mMediaPlayer and mpUpdater by reflection, so renaming either field breaks these tests.
 */
package com.fendabex.conversation;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendabex.conversation.activity.ConversationDetailActivity;
import com.fendabex.conversation.activity.PracticeActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.util.DateTimeUtils;
import com.fendabex.conversation.util.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ListenTest extends AppTest {

    @Before
    public void english() {
        setLanguage(ENGLISH);
    }

    /**
     * Sets each named preference to true, the state that skips that tooltip stage.
     */
    static void seen(AppTest test, String... tips) {
        for (String tip : tips) SharedPrefsUtils.setBooleanPreference(test.app, tip, true);
    }

    /**
     * Opens the screen the way the app does, through a sticky Dialogue event.
     */
    static ConversationDetailActivity openDialogue(long id) {
        return open(ConversationDetailActivity.class, DataController.getDialogueById(id));
    }

    /**
     * Reads the private mMediaPlayer field, on activities and also on the favourites fragment.
     */
    static MediaPlayer player(Object activity) {
        return ReflectionHelpers.getField(activity, "mMediaPlayer");
    }

    /** The row whose bubble has the selected background, -1 when none. */
    private static int highlighted(ListView list) {
        // Walks only the visible children. Adding getFirstVisiblePosition turns a child index into
        // an adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (res(row.findViewById(R.id.item_conv_detail_wrapper_1)) == R.drawable.bg_dialogue_gray_selected
                    || res(row.findViewById(R.id.item_conv_detail_wrapper_2)) == R.drawable.bg_dialogue_white_selected) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    @Test
    public void playHighlightsLinesSeeksAndEndsWithPracticeOpen() {
        // Both tooltip stages are marked seen so that no popup or blur layer appears during
        // playback.
        seen(this, "finish_tool_tip_1", "finish_tool_tip_2");
        ConversationDetailActivity a = openDialogue(98);
        ListView list = a.findViewById(R.id.lv_tape_script);
        View play = a.findViewById(R.id.btn_play), practice = a.findViewById(R.id.btn_mic);
        // Lines alternate between speakers: even rows show wrapper_1 and odd rows show wrapper_2.
        for (int i = 0; i < 4; i++) {
            assertEquals(i % 2 == 0, list.getChildAt(i).findViewById(R.id.item_conv_detail_wrapper_1).isShown());
            assertEquals(i % 2 == 1, list.getChildAt(i).findViewById(R.id.item_conv_detail_wrapper_2).isShown());
        }
        assertFalse(practice.isEnabled());

        play.performClick();
        assertTrue(player(a).isPlaying());
        assertEquals(R.drawable.ic_pause_white_24dp, res(play));
        // 3150 ms is just short of the next line's start.
        idle(3150);
        assertEquals(0, highlighted(list));
        idle(100); // the second line starts at 00:03.20
        assertEquals(1, highlighted(list));

        play.performClick();
        assertFalse(player(a).isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, res(play));
        idle(5000);
        assertEquals(1, highlighted(list));

        list.performItemClick(list.getChildAt(2), 2, 2);
        idle(10);
        assertEquals(6400, player(a).getCurrentPosition());
        play.performClick();
        idle(100);
        assertEquals(2, highlighted(list));
        // Progress is saved as lines pass: it is 0 at 6.5 s and 10 once the fourth line is
        // reached.
        assertEquals(0, DataController.getDialogueProgress(98));
        idle(2700); // the fourth line of six starts at 00:09.10
        assertEquals(3, highlighted(list));
        assertEquals(10, DataController.getDialogueProgress(98));
        assertFalse(practice.isEnabled());

        // Running 300 ms past the 20 s end sets progress to 25 and enables practice. Its click
        // opens PracticeActivity with dialogue 98 as the sticky event.
        idle(20000 - 9100 + 300);
        assertEquals(25, DataController.getDialogueProgress(98));
        assertTrue(practice.isEnabled());
        practice.performClick();
        assertEquals(PracticeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(98L, (long) EventBus.getDefault().getStickyEvent(Dialogue.class).getId());
    }

    /** The player updates queued on the main looper. */
    private static int updates(ConversationDetailActivity a) {
        Runnable updater = ReflectionHelpers.getField(a, "mpUpdater");
        int n = 0;
        // Walks the main MessageQueue's private linked list of pending messages, counting those
        // whose callback is the activity's updater.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == updater) n++;
        }
        return n;
    }

    @Test
    public void oneUpdaterRunsAndPlayersAreReleasedAtTheEndAndOnClose() {
        seen(this, "finish_tool_tip_1", "finish_tool_tip_2");
        ActivityController<ConversationDetailActivity> c = start(ConversationDetailActivity.class, DataController.getDialogueById(98));
        ConversationDetailActivity a = c.get();
        View play = a.findViewById(R.id.btn_play);
        MediaPlayer first = player(a);
        play.performClick();
        // Playing 20.3 s runs past the 20 s source, after which the first player has been released
        // (END).
        idle(20300);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Playing again after the end creates a new player. After a pause and a resume, exactly
        // one updater is queued, so repeated starts do not stack updaters.
        play.performClick();
        idle(500);
        play.performClick();
        play.performClick();
        assertEquals(1, updates(a));
        MediaPlayer second = player(a);
        play.performClick();
        // Pausing and then closing the activity removes the queued updater and releases the second
        // player.
        c.pause().stop().destroy();
        assertEquals(0, updates(a));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void openedWithoutADialogueClosesWithAMessage() {
        // Created with no sticky Dialogue, the activity finishes itself and shows the common error
        // toast.
        ConversationDetailActivity a = Robolectric.buildActivity(ConversationDetailActivity.class).create().get();
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.msg_error_common), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void draggingTheScriptHidesAndShowsTheToolbarOnALowDensityScreen() {
        seen(this, "finish_tool_tip_1", "finish_tool_tip_2");
        ConversationDetailActivity a = openDialogue(98);
        ListView list = a.findViewById(R.id.lv_tape_script);
        View bar = a.findViewById(R.id.toolbar);
        long now = SystemClock.uptimeMillis();
        // On ldpi, a 20 px upward drag slides the toolbar up by its full height, and dragging back
        // down restores it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 280, 0));
        // The 400 ms idle lets the toolbar reach its final offset before it is checked.
        idle(400);
        assertTrue(bar.getHeight() > 0);
        assertEquals(-bar.getHeight(), bar.getTranslationY(), 0.5);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        idle(400);
        assertEquals(0, bar.getTranslationY(), 0.5);
    }

    @Test
    public void startedDialogueKeepsItsProgressPastHalfWay() {
        seen(this, "finish_tool_tip_1", "finish_tool_tip_2");
        Dialogue d = DataController.getDialogueById(100);
        d.progress = 50;
        d.save();
        openDialogue(100).findViewById(R.id.btn_play).performClick();
        idle(15000);
        // A stored 50 is still 50 after 15 s of play from the start.
        assertEquals(50, DataController.getDialogueProgress(100));
    }

    @Test
    public void scriptButtonShowsAndHidesTranslations() {
        seen(this, "finish_tool_tip_1", "finish_tool_tip_2");
        setLanguage(FRENCH);
        ConversationDetailActivity a = openDialogue(99);
        ListView list = a.findViewById(R.id.lv_tape_script);
        View script = a.findViewById(R.id.btn_script);
        // In French, each translation appears right after its English line while the script button
        // is on, and disappears when it is turned off.
        String en = "Of course. What do you need?", fr = "Bien sûr. De quoi avez-vous besoin ?";
        assertFalse(texts(list).contains(fr));
        script.performClick();
        idle(10);
        assertEquals(texts(list).indexOf(en) + 1, texts(list).indexOf(fr));
        script.performClick();
        idle(10);
        assertFalse(texts(list).contains(fr));
        assertTrue(texts(list).contains(en));
    }

    /**
     * Checks that the latest popup shows only the given string, dismisses it with a tap on its
     * text, and returns it.
     */
    private PopupWindow tapTip(int text) {
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(Arrays.asList(app.getString(text)), texts(tip.getContentView()));
        tip.getContentView().performClick();
        idle(10);
        assertFalse(tip.isShowing());
        return tip;
    }

    @Test
    public void tooltipsShowInOrderOnFirstRunOnly() {
        // With no seen flags, the first stage shows the script tip and then the play/pause tip
        // over the blur layer. Dismissing the second hides the blur and stores finish_tool_tip_1.
        ConversationDetailActivity a = openDialogue(98);
        idle(1000);
        View blur = a.findViewById(R.id.layout_blur);
        assertTrue(blur.isShown());
        tapTip(R.string.show_case_btn_script);
        assertTrue(blur.isShown());
        tapTip(R.string.show_case_btn_play_pause);
        assertFalse(blur.isShown());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "finish_tool_tip_1", false));

        // The second stage waits for playback to end: the practice tip appears, and dismissing it
        // stores finish_tool_tip_2.
        a.findViewById(R.id.btn_play).performClick();
        idle(20100);
        assertTrue(blur.isShown());
        PopupWindow last = tapTip(R.string.show_case_btn_practice_active);
        assertFalse(blur.isShown());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "finish_tool_tip_2", false));

        // Once reopened with both flags set, a full play brings no new popup and no blur.
        a = openDialogue(98);
        a.findViewById(R.id.btn_play).performClick();
        idle(21000);
        assertEquals(last, shadowOf(app).getLatestPopupWindow());
        assertFalse(a.findViewById(R.id.layout_blur).isShown());
    }

    @Test
    public void timeRules() {
        // 01:02.50 is 62 s plus 0.50 s, so 62500 ms. Null, empty, a short form such as 1:2, and
        // non-digits all give 0.
        assertEquals(62500, DateTimeUtils.getMilliseconds("01:02.50"));
        for (String bad : Arrays.asList(null, "", "1:2", "ab:cd.ef")) {
            assertEquals(0, DateTimeUtils.getMilliseconds(bad));
        }
        // 30500 of 120000 is 25.4 %, which comes out as 25, and a position equal to the duration
        // gives 100.
        assertEquals(25, DateTimeUtils.getProgressPercentage(30500, 120000));
        assertEquals(100, DateTimeUtils.getProgressPercentage(20000, 20000));
    }
}
