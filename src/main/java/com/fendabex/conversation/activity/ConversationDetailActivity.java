/*
 * Plays one dialogue's bundled audio while highlighting and scrolling its transcript lines in
 * step, and unlocks speaking practice once the audio has been heard to the end. The dialogue
 * arrives as a sticky bus event during the base onCreate, before any hook runs, and every later
 * step reads it. A handler runs mpUpdater every TIME_UPDATE ms; it drives the seek bar and the
 * highlight index and saves progress (10 past half-way, 25 at the end). resetDialogue then
 * releases the player, and isStop makes the next play build a new one.
 */
package com.fendabex.conversation.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fendabex.conversation.R;
import com.fendabex.conversation.adapter.ConversationDetailAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.util.AssetUtils;
import com.fendabex.conversation.util.DateTimeUtils;
import com.fendabex.conversation.util.DimenUtils;
import com.fendabex.conversation.util.LogUtils;
import com.fendabex.conversation.util.SharedPrefsUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class ConversationDetailActivity extends BaseActivity {
    private final String PREFS_FINISH_TOOL_TIP_1 = "finish_tool_tip_1";
    private final String PREFS_FINISH_TOOL_TIP_2 = "finish_tool_tip_2";
    public static final String PREF_COUNT_TO_SHOW_ADS = "pref_count_to_show_ads";

    // Conversation
    private ListView mLvTapeScript;
    private ConversationDetailAdapter mAdapter;
    /**
     * Half the screen height, used as the offset from the list's top when scrolling, so the line
     * being played sits near the middle.
     */
    private int mCenterY;

    // Listener
    private ImageButton mBtnPractice;
    private ImageButton mBtnPlay;
    private ImageButton mBtnScript;

    // Navigation
    private SeekBar mProgress;

    // Extra params
    private Dialogue mDialogue;

    // Audio handlings
    private MediaPlayer mMediaPlayer;
    private Handler mMPHandler = new Handler();
    private static final int TIME_UPDATE = 100;
    private List<TapeScript> mTapeScripts;
    /**
     * Index of the next transcript line to highlight; it can move past the last line, after which
     * the lookup in mpUpdater throws and is caught.
     */
    private int mCurrentPosition = 0;
    private boolean isPlaying = false;
    private boolean isShowSubContent = false;
    private boolean isSetProgress = false;
    /**
     * True whenever no prepared player exists: before a successful initMediaPlayer, after a failed
     * one, and after resetDialogue.
     */
    private boolean isStop = true;

    // code request
    private static final int CODE_PRACTICE = 100;

    public static final String EXTRA_NEXT_LESSON = "extra_next_lesson";

    // Layout
    private View layoutActionBar, layoutBlur;

    public void onEvent(Dialogue dialogue) {
        mDialogue = dialogue;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_detail;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        if (mDialogue == null) {
            Toast.makeText(this, R.string.msg_error_common, Toast.LENGTH_SHORT).show();
            finish();
            return null;
        }
        return mDialogue.getTitle();
    }

    @Override
    protected void onLoadUI() {
        // UI for conversation
        mLvTapeScript = findViewById(R.id.lv_tape_script);

        // Buttons
        mBtnPractice = findViewById(R.id.btn_mic);
        mBtnPlay = findViewById(R.id.btn_play);
        mBtnScript = findViewById(R.id.btn_script);
        mProgress = findViewById(R.id.progress);

        // Tool tip
        layoutActionBar = findViewById(R.id.toolbar);
        layoutBlur = findViewById(R.id.layout_blur);
    }

    @Override
    protected void onInitData() {
        // Get mTapeScripts
        mCenterY = Math.round(DimenUtils.getHeightScreen(this) / 2);
        // Loaded once; mpUpdater only compares the position with the next line's time, so the
        // lines must come in ascending time order.
        mTapeScripts = DataController.getTapeScriptByDialogueId(mDialogue.getId());
        mAdapter = new ConversationDetailAdapter(this, mTapeScripts, R.layout.item_conv_detail);
    }

    @Override
    protected void onInitUI() {
        mLvTapeScript.setAdapter(mAdapter);
        mLvTapeScript.setSmoothScrollbarEnabled(true);
        initMediaPlayer();
        togglePracticeButton();
        setAutoScrollActionBar();

        // Setup show case
        setupTooltip();
    }

    @Override
    protected void onSetUIListener() {
        // Play listener
        mBtnPlay.setOnClickListener(v -> togglePlayAudio());

        // Show transcript
        mBtnScript.setOnClickListener(v -> {
            isShowSubContent = !isShowSubContent;
            mAdapter.showSubContent(isShowSubContent);
            if (isShowSubContent) {
                sendTracking(R.string.category_conversation_detail, R.string.action_button_click, R.string.show_translate);
            } else {
                sendTracking(R.string.category_conversation_detail, R.string.action_button_click, R.string.off_translate);
            }
        });

        // Pratice speaking function
        mBtnPractice.setOnClickListener(v -> startPraticeSpeaking());
        // Consuming every touch keeps the user from dragging the seek bar; seeking happens only by
        // tapping a transcript line.
        mProgress.setOnTouchListener((v, event) -> true);

        // Listview script
        mLvTapeScript.setOnItemClickListener((adapterView, view, i, l) -> playFromTape(i));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back with an OK result carrying EXTRA_BACK_FROM_CONVERSATION; the
        // toolbar's up button reaches this too through the base class.
        Intent i = new Intent();
        i.putExtra(MainActivity.EXTRA_BACK_FROM_CONVERSATION, true);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetDialogue();
    }

    /**
     * Action bar animator
     */
    private void setAutoScrollActionBar() {
        mLvTapeScript.setOnTouchListener(new View.OnTouchListener() {
            float startY = 0, dist;
            final int DISTANCE = 3;
            boolean isMenuHide = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dist = event.getY() - startY;
                        // At least 3 dp upward hides the toolbar and more than 3 dp downward shows
                        // it, each only on a change of state; e.g. at 480 dpi a 10 px upward move
                        // gives round(-10 / 3) = -3 dp, so it hides.
                        if (pxToDp((int) dist) <= -DISTANCE && !isMenuHide) {
                            isMenuHide = true;
                            hideMenuBar();
                        } else if (pxToDp((int) dist) > DISTANCE && isMenuHide) {
                            isMenuHide = false;
                            showMenuBar();
                        }

                        // Re-anchors while the finger keeps going the way the toolbar already
                        // moved, so the next change needs a fresh 3 dp swing back from the latest
                        // point.
                        if (isMenuHide && pxToDp((int) dist) <= -DISTANCE ||
                                !isMenuHide && pxToDp((int) dist) > 0) {
                            startY = event.getY();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        startY = 0;
                        break;
                }
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    /**
     * Audio handle
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setVolume(100, 100);
        try {
            // The clip is read from the app's assets through a descriptor with offset and length,
            // since the asset sits inside the package file; the descriptor is closed once the
            // player has its data source.
            AssetFileDescriptor afd = getAssets().openFd(AssetUtils.getAudioFileById(mDialogue.getId()));
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
            isStop = false;
        } catch (IOException e) {
            LogUtils.i(e.toString());
        }
    }

    private void togglePlayAudio() {
        if (!isPlaying) {
            sendTracking(R.string.category_conversation_detail, R.string.action_button_click, R.string.play_audio);
            playAudio();
        } else {
            sendTracking(R.string.category_conversation_detail, R.string.action_button_click, R.string.pause_audio);
            pauseAudio();
        }
    }

    private void playAudio() {
        if (isStop) {
            initMediaPlayer();
        }
        mBtnPlay.setImageResource(R.drawable.ic_pause_white_24dp);
        isPlaying = true;
        mMediaPlayer.start();
        // Removing first keeps a single polling chain alive, since pauseAudio leaves the loop
        // running and play may be pressed again.
        mMPHandler.removeCallbacks(mpUpdater);
        mMPHandler.postDelayed(mpUpdater, TIME_UPDATE);
    }

    private void pauseAudio() {
        isPlaying = false;
        if (!isStop) {
            mMediaPlayer.pause();
        }
        mBtnPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
    }

    /**
     * Each step turns the position into a percentage for the seek bar, then, once the position
     * reaches the next line's timestamp, highlights that line and advances the index by one.
     */
    private Runnable mpUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                long currentPosition = mMediaPlayer.getCurrentPosition();
                int progressPercentage = DateTimeUtils.getProgressPercentage(currentPosition,
                        mMediaPlayer.getDuration());
                mProgress.setProgress(progressPercentage);

                // Play content highlight and scroll
                if (currentPosition >= DateTimeUtils.getMilliseconds(mTapeScripts.get(mCurrentPosition).time)) {
                    mAdapter.highlightScript(mCurrentPosition);
                    mCurrentPosition++;
                    // Half-way mark: with 7 lines ceil(3.5) = 4, so progress 10 is saved when the
                    // index becomes 5, after the fifth line is highlighted, and only if nothing
                    // was stored before.
                    if (!isSetProgress && mDialogue.progress == 0 &&
                            mCurrentPosition > Math.ceil(mTapeScripts.size() / 2.0)) {
                        isSetProgress = true;
                        mDialogue.progress = 10;
                        mDialogue.save();
                    }
                    // The delayed scroll reads mCurrentPosition when it runs, after the increment,
                    // so the list moves toward the line after the one just highlighted.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        mLvTapeScript.smoothScrollToPositionFromTop(mCurrentPosition, mCenterY, 100);
                    }, 200);
                }
            } catch (IndexOutOfBoundsException | IllegalStateException | NullPointerException e) {
            }

            // Until the bar reads 100 the step reschedules itself every TIME_UPDATE ms, paused or
            // not.
            if (mProgress.getProgress() < 100) {
                mMPHandler.postDelayed(this, TIME_UPDATE);
            } else {
                // finish handler scrolling update
                mDialogue.progress = 25;
                mDialogue.save();

                // Toggle practice button
                togglePracticeButton();
                finishTooltip();

                // reset player
                Handler handler = new Handler();
                handler.postDelayed(() -> resetDialogue(), TIME_RESET);
            }
        }
    };

    private static final int TIME_RESET = 100;

    private void resetDialogue() {
        // Polling is cancelled first so no step runs against the player being released; a second
        // call, as from onDestroy after playback finished, hits the null player, and the catch
        // skips the rest of the UI reset.
        mMPHandler.removeCallbacks(mpUpdater);
        try {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;

            mProgress.setProgress(0);
            mBtnPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);

            mAdapter.highlightScript(ConversationDetailAdapter.HIGHLIGHT_POSITION);
            mCurrentPosition = 0;
            mLvTapeScript.smoothScrollToPositionFromTop(mCurrentPosition, mCenterY, TIME_RESET);
            isPlaying = false;
            isStop = true;
        } catch (IllegalStateException | NullPointerException e) {
            LogUtils.i(e.toString());
        }
    }

    private void togglePracticeButton() {
        // Practice stays locked until the stored progress reaches 25, which mpUpdater writes when
        // playback completes; the half-way value 10 is not enough.
        if (DataController.getDialogueProgress(mDialogue.getId()) < 25) {
            mBtnPractice.setEnabled(false);
            mBtnPractice.setClickable(false);
            mBtnPractice.setBackgroundResource(R.drawable.circle_button_bg_disable);
        } else {
            mBtnPractice.setEnabled(true);
            mBtnPractice.setClickable(true);
            mBtnPractice.setBackgroundResource(R.drawable.circle_button_bg);
        }
    }

    private void startPraticeSpeaking() {
        sendTracking(R.string.category_conversation_detail, R.string.action_button_click, R.string.practice_conversation);
        EventBus.getDefault().postSticky(mDialogue);
        startActivityForResult(PracticeActivity.class, CODE_PRACTICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PRACTICE && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra(EXTRA_NEXT_LESSON, false)) {
                nextLesson();
            }
        }
    }

    private void nextLesson() {
        // The next lesson is the dialogue with the next id; the new instance of this screen
        // receives it through the base class's sticky registration, and this one finishes.
        Dialogue d = DataController.getDialogueById(mDialogue.getId() + 1L);
        EventBus.getDefault().postSticky(d);
        startActivity(ConversationDetailActivity.class);
        finish();
    }

    /**
     * Divides by dpi/160 and rounds to the nearest whole dp; e.g. 30 px at 320 dpi is 15 dp.
     */
    private int pxToDp(int px) {
        int dpi = getResources().getDisplayMetrics().densityDpi;
        return Math.round(px / (dpi / 160f));
    }

    private void showMenuBar() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animMenu = ObjectAnimator.ofFloat(layoutActionBar, View.TRANSLATION_Y, 0);
        animatorSet.playTogether(animMenu);

        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private void hideMenuBar() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animMenu = ObjectAnimator.ofFloat(layoutActionBar, View.TRANSLATION_Y, -(layoutActionBar.getHeight()));
        animatorSet.playTogether(animMenu);

        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * ShowCase tutorial
     */

    private void setupTooltip() {
        // First-run tour: the blur layer covers the screen and the script-button tip shows;
        // dismissing it opens the play-button tip, whose dismissal hides the blur and records the
        // tour as seen, so closing the screen early replays it next time.
        if (!SharedPrefsUtils.getBooleanPreference(this, PREFS_FINISH_TOOL_TIP_1, false)) {
            layoutBlur.setVisibility(View.VISIBLE);
            showToolTip(mBtnScript, R.string.show_case_btn_script, () -> showTooltipPlayButton());
        }
    }

    private void showTooltipPlayButton() {
        showToolTip(mBtnPlay, R.string.show_case_btn_play_pause, () -> showTooltipDisablePracticeButton());
    }

    private void showTooltipDisablePracticeButton() {
        layoutBlur.setVisibility(View.GONE);
        SharedPrefsUtils.setBooleanPreference(this, PREFS_FINISH_TOOL_TIP_1, true);
    }

    private void finishTooltip() {
        // Shown once, after the first full listen; the flag is saved as soon as the tip appears,
        // so it does not return even if it is never dismissed.
        if (!SharedPrefsUtils.getBooleanPreference(this, PREFS_FINISH_TOOL_TIP_2, false)) {
            layoutBlur.setVisibility(View.VISIBLE);
            showToolTip(mBtnPractice, R.string.show_case_btn_practice_active,
                    () -> layoutBlur.setVisibility(View.GONE));
            SharedPrefsUtils.setBooleanPreference(this, PREFS_FINISH_TOOL_TIP_2, true);
        }
    }

    private void playFromTape(int position) {
        // Acts only when a prepared player exists: it moves the highlight index to the tapped line
        // and seeks to that line's time, without starting playback if paused.
        if (!isStop) {
            mCurrentPosition = position;
            Long timeSeekbar = DateTimeUtils.getMilliseconds(mTapeScripts.get(position).time);
            mMediaPlayer.seekTo(timeSeekbar.intValue());
            mLvTapeScript.smoothScrollToPositionFromTop(mCurrentPosition, mCenterY, TIME_UPDATE);
        }
    }
}
