/*
 * Runs a spoken role-play over one dialogue. After microphone permission is granted and the user
 * picks a role in a start dialog, lines are revealed one at a time: the other role's lines play
 * from a bundled audio asset, and the user's lines are captured by SpeechRecognizer and rated 0 to
 * 3 stars. gotoNextTapeScript moves control between playCurrentTapeScript, prepareNextTapeScript,
 * startListen and onFinishListen, which all share mCurrentTapeScript, state and stateStop. At the
 * end, progress, practice time and per-line stars are saved and a result dialog shows the averaged
 * rating.
 */
package com.fendabex.conversation.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fendabex.conversation.R;
import com.fendabex.conversation.adapter.PracticeAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.ui.widget.AudioMicButton;
import com.fendabex.conversation.ui.widget.RatingStars;
import com.fendabex.conversation.ui.widget.RoleButton;
import com.fendabex.conversation.util.AssetUtils;
import com.fendabex.conversation.util.LogUtils;
import com.fendabex.conversation.util.SharedPrefsUtils;
import com.fendabex.conversation.util.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PracticeActivity extends BaseActivity {
    /**
     * Request code that onRequestPermissionsResult matches to know the answer concerns
     * RECORD_AUDIO.
     */
    private static final int REQUEST_MICROPHONE = 100;

    private AudioMicButton btnAudioMic;
    private ListView lvTapeScript;
    private View layoutBlur, btnNextLesson;

    private Handler mHandler;
    private PracticeAdapter mAdapter;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mRecognizerIntent;
    /**
     * Lines as stored, one per turn; even indices belong to the role chosen when isPerson1 is
     * true, odd indices to the other role.
     */
    private List<TapeScript> mRootTapeScripts;
    /**
     * Run order for the current practice: the user's root lines split into pieces by
     * getListSeparate, the other role's lines kept whole; mCurrentTapeScript indexes this list.
     */
    private List<TapeScript> mSeparateTapeScripts;
    /**
     * Lines revealed so far and shown by the adapter; it grows by one per step in the same order
     * as mSeparateTapeScripts, so getCurrentTapeScript can use the same index on it.
     */
    private List<TapeScript> mActualTapeScripts;
    /**
     * One entry per recognition attempt: the star rating, or 0 when the recognizer reported an
     * error; getSummaryRating averages it.
     */
    private List<Integer> mListRating;
    private MediaPlayer mMediaPlayer;
    private Dialogue mDialogue;

    /**
     * Set in onStop; makes onFinishListen drop late recognizer callbacks and makes onResume call
     * resumePractice, whose prepared callback clears it.
     */
    private boolean isGoToStopState;

    /**
     * Supplies the dialogue; onInitData and getToolbarTitle dereference mDialogue, so it has to be
     * set before they run.
     */
    public void onEvent(Dialogue dialogue) {
        mDialogue = dialogue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnAudioMic.reset();

        // Practice cannot run without the microphone, so when permission is missing the start
        // dialog waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
        } else {
            showDialogStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MICROPHONE: {
                // An empty grant array, as for an interrupted request, counts as a denial and
                // closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialogStart();
                } else {
                    finish();
                }
            }
            break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice;
    }

    @Override
    protected String getToolbarTitle() {
        return mDialogue.nameEn;
    }

    @Override
    protected boolean isEnableToolbar() {
        return false;
    }

    @Override
    protected void onLoadUI() {
        lvTapeScript = findViewById(R.id.lv_tape_script);
        btnAudioMic = findViewById(R.id.btn_audio_mic);
        layoutBlur = findViewById(R.id.layout_blur);
        btnNextLesson = findViewById(R.id.btn_next_lesson);
    }

    @Override
    protected void onInitData() {
        mHandler = new Handler();
        mSeparateTapeScripts = new ArrayList<>();
        mActualTapeScripts = new ArrayList<>();
        mListRating = new ArrayList<>();
        mAdapter = new PracticeAdapter(this, mActualTapeScripts);
        try {
            // mDialogue.getId() throws when no dialogue was delivered through onEvent; the catch
            // finishes the screen instead.
            mRootTapeScripts = DataController.getTapeScriptByDialogueId(mDialogue.getId());
        } catch (NullPointerException ex) {
            finish();
        }
    }

    @Override
    protected void onInitUI() {
        lvTapeScript.setAdapter(mAdapter);
        lvTapeScript.setSmoothScrollbarEnabled(true);
        // initMediaPlayer loads the audio for mDialogue; after onStop releases the player,
        // resumePractice builds a new one through the same method.
        initMediaPlayer();
        initSpeechRecognizer();
    }

    @Override
    protected void onSetUIListener() {
        // The mic button reopens the start dialog, which is how a run is restarted; startPractice
        // disables it while a run is in progress.
        btnAudioMic.setOnClickListener(view -> showDialogStart());
        btnNextLesson.setOnClickListener(view -> nextLesson());
        lvTapeScript.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the position one past the last visible row, e.g. rows 4 to 9 visible give
                // 4 + 6 = 10.
                mAdapter.setItemEndScreen(firstVisibleItem + visibleItemCount);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return after onStop goes through resumePractice; onPause alone keeps the player
        // and the pending Handler steps.
        if (isGoToStopState) {
            resumePractice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions, for example from a player already released in onStop, are swallowed here.
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set first so recognizer results that arrive during teardown are dropped by
        // onFinishListen.
        isGoToStopState = true;
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // The player is released on every stop, so resumePractice must create a new one before
            // further playback.
            mMediaPlayer.release();

        } catch (Exception e) {
        }

        // Drops pending posted steps, the delayed pause-and-listen and the 600 ms listen start, so
        // they do not run while stopped.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSpeechRecognizer.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK, so the caller always receives the extra to read.
        Intent intent = new Intent();
        intent.putExtra(ConversationDetailActivity.EXTRA_NEXT_LESSON, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initSpeechRecognizer() {
        mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        // Recognition ends after 2000 ms of silence, and the recognizer is asked to listen for at
        // least 5000 ms.
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000);
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000);

        // Errors and final results both reach onFinishListen, so every listening step advances the
        // practice; partial results and other events are ignored.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // The loudness level in dB drives the mic button's animation.
                btnAudioMic.listenMicro(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // A null bundle makes onFinishListen record a 0 rating and move on.
                onFinishListen(null);
            }

            @Override
            public void onResults(Bundle results) {
                onFinishListen(results);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }


    /**
     * Returns the revealed line at mCurrentTapeScript, or null when the index is -1 before the
     * first step or past the revealed list.
     */
    private TapeScript getCurrentTapeScript() {
        try {
            return mActualTapeScripts.get(mCurrentTapeScript);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Looks ahead in the full run order, not in the revealed list; returns null at the end of the
     * run.
     */
    private TapeScript getNextTapeScript() {
        try {
            return mSeparateTapeScripts.get(mCurrentTapeScript + 1);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Requires checkValidNextTapeScript to be true, since otherwise getNextTapeScript is null; the
     * user speaks the next line when its isLeft side equals isPerson1.
     */
    private boolean checkUserSayingInNextTapeScript() {
        return getNextTapeScript().isLeft() == isPerson1;
    }

    private boolean checkValidNextTapeScript() {
        // True while another line follows; with five lines, index -1 gives -1 < 4, while index 4
        // fails and the run ends.
        return mCurrentTapeScript < mSeparateTapeScripts.size() - 1;
    }

    private void onFinishListen(Bundle results) {
        // Results delivered after onStop are dropped, because resumePractice restarts listening
        // itself.
        if (isGoToStopState) {
            return;
        }
        // sumSpeech counts every attempt, countSpeech only those that produced results.
        sumSpeech++;
        if (results == null) {
            mListRating.add(0);
            gotoNextTapeScript();
            return;
        }
        countSpeech++;
        ArrayList<String> listResult = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Passes the recognition hypotheses and the check and ballot symbols to the current line
        // so the adapter can show the outcome.
        getCurrentTapeScript().setResultSpeech(listResult, getString(R.string.check_symbol), getString(R.string.ballot_symbol));
        // mStar keeps the latest rating, which saveTheProgressListen reads later.
        mStar = rateSpeech(getCurrentTapeScript().textEn, listResult);
        mListRating.add(mStar);
        getCurrentTapeScript().setStar(mStar);
        mAdapter.notifyDataSetChanged();
        gotoNextTapeScript();
    }

    private void gotoNextTapeScript() {
        // At the last line the run ends; otherwise state is reset to NONE, because startListen
        // returns early unless state is NONE.
        if (checkValidNextTapeScript()) {
            if (state == LISTEN || state == PLAY) {
                state = NONE;
                // A following user piece goes straight to listening; a line of the other role
                // plays audio.
                if (checkUserSayingInNextTapeScript()) {
                    startListen();
                } else {
                    playCurrentTapeScript();
                }
            }
        } else {
            onEndOfPractice();
        }
    }

    private void prepareNextTapeScript() {
        if (checkValidNextTapeScript()) {
            // The segment runs from the current line's start time to the next line's start, e.g.
            // 3000 ms and 7500 ms give a 4500 ms delay before the player pauses and listening
            // begins.
            long timeStart1 = getCurrentTapeScript().getTimeInMillisecond();
            long timeEnd = getNextTapeScript().getTimeInMillisecond();
            LogUtils.d("prepareNextTapeScript: mCurrentTapeScript: " + mCurrentTapeScript + " - timeStart1: " + timeStart1 + " - timeEnd:" + timeEnd);
            mHandler.postDelayed(() -> {
                mMediaPlayer.pause();
                startListen();
            }, timeEnd - timeStart1);
        }
    }

    private void resumePractice() {
        // Rebuilds the player released in onStop; the prepared callback restarts whatever
        // stateStop recorded, and restarts nothing when it is NONE, as while a tooltip was
        // pending.
        initMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
            if (stateStop == PLAYING_AUDIO) {
                mMediaPlayer.start();
                // Seeks back to the current line's start, so the interrupted segment replays from
                // its beginning and prepareNextTapeScript schedules its full length again.
                mMediaPlayer.seekTo((int) getCurrentTapeScript().getTimeInMillisecond());
                prepareNextTapeScript();
            } else if (stateStop == RECORDING_SPEECH) {
                mSpeechRecognizer.startListening(mRecognizerIntent);
                state = LISTEN;
            }
            isGoToStopState = false;
        });
    }

    /**
     * NONE while idle or between steps, LISTEN while the recognizer runs; gotoNextTapeScript only
     * advances from LISTEN or PLAY.
     */
    private int state;
    /**
     * What resumePractice restarts after onStop: PLAYING_AUDIO, RECORDING_SPEECH, or NONE while a
     * tooltip waits or after the run ended.
     */
    private int stateStop;
    private static final int LISTEN = 1;
    private static final int PLAY = 2;
    private static final int STEP_1 = 1;
    private static final int STEP_1_MICRO = 2;
    private static final int STEP_1_AUDIO = 3;
    private static final int STEP_DONE = 4;
    private static final int NONE = 0;
    private static final int PLAYING_AUDIO = 1;
    private static final int RECORDING_SPEECH = 2;
    /**
     * First-run tooltip progress: the opening tooltip leaves STEP_1_MICRO or STEP_1_AUDIO, the
     * next plain step of that kind turns it into STEP_1, and the step that then sees STEP_1 shows
     * its tooltip and sets STEP_DONE.
     */
    private int stepTooltip;
    /**
     * Preference keys marking which first-run tooltips were already shown: start button, audio
     * step and mic step.
     */
    private final String PREFS_BUTTON_PLAY = "PREFS_BUTTON_PLAY";
    private final String PREFS_BUTTON_AUDIO = "PREFS_BUTTON_AUDIO";
    private final String PREFS_BUTTON_MICRO = "PREFS_BUTTON_MICRO";

    private void startListen() {
        // Returns unless the state is NONE, so nothing starts while the recognizer is already
        // listening.
        if (state != NONE) {
            return;
        }
        // After 600 ms the next line is revealed and listening starts; for the first-run speak
        // tooltip, listening waits until the tooltip is dismissed.
        mHandler.postDelayed(() -> {
            addNewTapeScrip();
            btnAudioMic.startListen();
            if (stepTooltip == STEP_1) {
                btnAudioMic.startListen();
                layoutBlur.setVisibility(View.VISIBLE);
                // NONE here means a stop while the tooltip is showing resumes nothing; the tooltip
                // callback sets RECORDING_SPEECH once listening really starts.
                stateStop = NONE;
                showToolTip(btnAudioMic, R.string.show_case_practice_speak, () -> {
                    mSpeechRecognizer.startListening(mRecognizerIntent);
                    state = LISTEN;
                    stepTooltip = STEP_DONE;
                    SharedPrefsUtils.setBooleanPreference(this, PREFS_BUTTON_MICRO, true);
                    layoutBlur.setVisibility(View.GONE);
                    stateStop = RECORDING_SPEECH;
                });
            } else {
                mSpeechRecognizer.startListening(mRecognizerIntent);
                state = LISTEN;
                stateStop = RECORDING_SPEECH;
                if (stepTooltip == STEP_1_MICRO) {
                    stepTooltip = STEP_1;
                }
            }
        }, 600);
    }

    private void playCurrentTapeScript() {
        // Reveals the next line first, so getCurrentTapeScript below returns the line to play.
        addNewTapeScrip();
        try {
            btnAudioMic.startAudio();
            if (stepTooltip == STEP_1) {
                btnAudioMic.startAudio();
                layoutBlur.setVisibility(View.VISIBLE);
                stateStop = NONE;
                showToolTip(btnAudioMic, R.string.show_case_practice_listen, () -> {
                    mMediaPlayer.start();
                    mMediaPlayer.seekTo((int) getCurrentTapeScript().getTimeInMillisecond());
                    prepareNextTapeScript();
                    SharedPrefsUtils.setBooleanPreference(this, PREFS_BUTTON_AUDIO, true);
                    stepTooltip = STEP_DONE;
                    layoutBlur.setVisibility(View.GONE);
                    stateStop = PLAYING_AUDIO;
                });
            } else {
                // Plays from the line's start time and schedules the pause at the next line's
                // start; stateStop lets resumePractice replay this segment after a stop.
                mMediaPlayer.start();
                mMediaPlayer.seekTo((int) getCurrentTapeScript().getTimeInMillisecond());
                prepareNextTapeScript();
                stateStop = PLAYING_AUDIO;
                if (stepTooltip == STEP_1_AUDIO) {
                    stepTooltip = STEP_1;
                }
            }
        } catch (Exception ex) {
        }
    }


    private void initMediaPlayer() {
        // Opens the audio asset for mDialogue and prepares it synchronously; on IOException only
        // the error is logged.
        mMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd(AssetUtils.getAudioFileById(mDialogue.getId()));
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
        } catch (IOException e) {
            LogUtils.i(e.toString());
        }
        // Reaching the end of the audio also ends the practice, besides the end detected in
        // gotoNextTapeScript.
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> onEndOfPractice());
    }

    /**
     * Index of the current line in both mSeparateTapeScripts and mActualTapeScripts; -1 before the
     * first line.
     */
    private int mCurrentTapeScript = 0;
    /**
     * Chosen role; true means the user speaks the even-indexed root lines.
     */
    private boolean isPerson1 = false;
    /**
     * Keeps the start and result dialogs from stacking; cleared when a dialog is dismissed or
     * cancelled.
     */
    private boolean isShowingDialog = false;
    private int countSpeech = 0;
    private int sumSpeech = 0;
    private int mStar = 0;

    private void startPractice() {

        state = NONE;

        btnNextLesson.setVisibility(View.GONE);
        // The mic button stays disabled until the run ends or a dialog is cancelled, so it cannot
        // reopen the start dialog mid-run.
        btnAudioMic.setEnabled(false);

        mCurrentTapeScript = -1;

        prepareTheListTapeScriptToStart();
        checkShowTooltip();

    }

    private void checkShowTooltip() {
        if (isPerson1) {
            if (SharedPrefsUtils.getBooleanPreference(this, PREFS_BUTTON_MICRO, false)) {
                startListen();
            } else {
                btnAudioMic.startListen();
                layoutBlur.setVisibility(View.VISIBLE);
                showToolTip(btnAudioMic, R.string.show_case_practice_speak, () -> {
                    startListen();
                    SharedPrefsUtils.setBooleanPreference(this, PREFS_BUTTON_MICRO, true);
                    // Set after startListen returns but before its 600 ms callback runs, so that
                    // callback sees STEP_1_MICRO and advances it to STEP_1.
                    stepTooltip = STEP_1_MICRO;
                    layoutBlur.setVisibility(View.GONE);
                });
            }
        } else {
            if (SharedPrefsUtils.getBooleanPreference(this, PREFS_BUTTON_AUDIO, false)) {
                playCurrentTapeScript();
            } else {
                btnAudioMic.startAudio();
                layoutBlur.setVisibility(View.VISIBLE);
                showToolTip(btnAudioMic, R.string.show_case_practice_listen, () -> {
                    playCurrentTapeScript();
                    SharedPrefsUtils.setBooleanPreference(this, PREFS_BUTTON_AUDIO, true);
                    // Set after playCurrentTapeScript has already run, so the change from
                    // STEP_1_AUDIO to STEP_1 happens on the next audio step.
                    stepTooltip = STEP_1_AUDIO;
                    layoutBlur.setVisibility(View.GONE);
                });
            }
        }
    }

    private void addNewTapeScrip() {
        // At the last line nothing happens, so the index never passes the end of
        // mSeparateTapeScripts.
        if (checkValidNextTapeScript()) {
            mCurrentTapeScript++;
            LogUtils.e("addNewTapeScrip: mCurrentTapeScript: " + mCurrentTapeScript);
            mActualTapeScripts.add(mSeparateTapeScripts.get(mCurrentTapeScript));
            // Row positions match indices because lines are only appended to mActualTapeScripts.
            mAdapter.highlightScript(mCurrentTapeScript);
            lvTapeScript.setSelection(mCurrentTapeScript);
        }
    }

    private void onEndOfPractice() {
        // Rewinds and pauses instead of releasing, so a restarted run reuses the same player;
        // pending Handler steps are dropped so no late pause or listen fires.
        mMediaPlayer.seekTo(0);
        mMediaPlayer.pause();
        mAdapter.clearHighlight();
        mHandler.removeCallbacksAndMessages(null);
        btnAudioMic.reset();
        btnAudioMic.setEnabled(true);

        showDialogResult();
        // Reset so a later stop and resume restarts nothing.
        stateStop = NONE;
    }

    private void checkTooltipButtonStart() {
        // Shown once: the flag is stored when the tooltip is dismissed.
        boolean isShowTooltip = SharedPrefsUtils.getBooleanPreference(this, PREFS_BUTTON_PLAY, false);
        if (!isShowTooltip) {
            layoutBlur.setVisibility(View.VISIBLE);
            showToolTip(btnAudioMic, R.string.show_case_btn_practice_big, () -> {
                SharedPrefsUtils.setBooleanPreference(this, PREFS_BUTTON_PLAY, true);
                layoutBlur.setVisibility(View.GONE);
            });
        }
    }

    private void showDialogStart() {
        // Does nothing while another dialog from this screen is showing.
        if (isShowingDialog) {
            return;
        }
        isShowingDialog = true;
        View view = getLayoutInflater().inflate(R.layout.dialog_start_practice, null);

        // Cancelling leaves no run started, so the mic button is re-enabled to reopen the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).setOnCancelListener(dialogInterface -> {
            isShowingDialog = false;
            btnAudioMic.setEnabled(true);
            checkTooltipButtonStart();
        }).create();
        alertDialog.show();
        RoleButton btnRole = view.findViewById(R.id.btn_role);
        // Needs at least two root lines, since the first two speakers name the two roles.
        btnRole.setNameRole(mRootTapeScripts.get(0).name, mRootTapeScripts.get(1).name);
        view.findViewById(R.id.btn_start).setOnClickListener(view1 -> {
            alertDialog.dismiss();
            // The role is read when Start is pressed, before startPractice builds the run order
            // from it.
            isPerson1 = btnRole.isPerson1();
            startPractice();
            isShowingDialog = false;
        });


    }

    private void showDialogResult() {
        if (isShowingDialog) {
            return;
        }
        try {
            isShowingDialog = true;

            // Results are saved before the dialog appears, so they persist whichever button is
            // chosen.
            saveTheProgressListen();
            saveStar();
            View view = getLayoutInflater().inflate(R.layout.dialog_result_practice, null);

            // Cancelling switches to result mode like the result button, and may also show the
            // first-run start-button tooltip.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).setOnCancelListener(dialogInterface -> {
                showResultMode();
            }).create();
            alertDialog.show();
            setContentDialogResult(view, alertDialog);
        } catch (Exception ex) {
        }
    }

    private void showResultMode() {
        isShowingDialog = false;
        // The next-lesson button is shown only for dialogue ids below 100.
        btnNextLesson.setVisibility(mDialogue.getId() >= 100L ? View.GONE : View.VISIBLE);
        btnAudioMic.setEnabled(true);
        mAdapter.setResultMode(true);
        checkTooltipButtonStart();
    }

    private void setContentDialogResult(View view, AlertDialog alertDialog) {
        view.findViewById(R.id.btn_result).setOnClickListener(view2 -> {
            sendTracking(R.string.category_practice, R.string.action_button_click, R.string.show_result_practice);
            mAdapter.setResultMode(true);
            btnNextLesson.setVisibility(mDialogue.getId() < 100L ? View.VISIBLE : View.GONE);
            dismissDialog(alertDialog);
        });
        view.findViewById(R.id.btn_restart).setOnClickListener(view2 -> {
            sendTracking(R.string.category_practice, R.string.action_button_click, R.string.restart);
            dismissDialog(alertDialog);
            showDialogStart();

        });
        if (mDialogue.getId() < 100L) {
            view.findViewById(R.id.btn_next_lesson).setOnClickListener(view2 -> nextLesson());
        } else {
            view.findViewById(R.id.layout_next_lesson).setVisibility(View.GONE);
        }
        TextView tvRatting = view.findViewById(R.id.tv_rating);
        RatingStars ratingStars = view.findViewById(R.id.rating_stars);
        String[] texts = getResources().getStringArray(R.array.array_rating_speech);
        // The average star count indexes array_rating_speech, so that array needs entries for 0
        // through 3.
        int rate = getSummaryRating();
        ratingStars.setStar(rate);
        ratingStars.setStyle(RatingStars.BIG);
        tvRatting.setText(texts[rate]);
    }

    private void nextLesson() {
        // The caller reads EXTRA_NEXT_LESSON, which is true here and false on back.
        sendTracking(R.string.category_practice, R.string.action_button_click, R.string.next_lesson);
        Intent intent = new Intent();
        intent.putExtra(ConversationDetailActivity.EXTRA_NEXT_LESSON, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dismissDialog(AlertDialog dialog) {
        // dismiss does not run the cancel listener, so this method resets the flag and the button
        // itself.
        dialog.dismiss();
        isShowingDialog = false;
        btnAudioMic.setEnabled(true);
    }

    private void saveTheProgressListen() {
        // Progress is only raised: mStar 0, 1, 2, 3 map to 25, 50, 75, 100, e.g. mStar 2 lifts
        // progress 40 to 75 but leaves 80 as it is; at 100 or more only the time is saved.
        if (mDialogue.progress < 100) {
            try {
                int score = 0;
                score = mStar == 1 ? 25 : score;
                score = mStar == 2 ? 50 : score;
                score = mStar == 3 ? 75 : score;
                if (mDialogue.progress < score + 25) {
                    mDialogue.progress = score + 25;
                }
                savePracticeTime();
            } catch (Exception ex) {
                savePracticeTime();
            }
        } else {
            savePracticeTime();
        }
    }

    private void savePracticeTime() {
        // Year-first pattern, so later practice times also sort later as text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentTime = sdf.format(new Date());
        mDialogue.practiceTime = currentTime;
        mDialogue.save();
    }

    private void saveStar() {
        // For the user's role, the stars of every piece whose tempId equals the root id are joined
        // by "-", e.g. pieces rated 3, 1, 0 give "3-1-0"; the other role's lines get an empty
        // string, and every root line is saved.
        for (int i = 0; i < mRootTapeScripts.size(); i++) {
            TapeScript rootTapeScript = mRootTapeScripts.get(i);
            rootTapeScript.listStars = "";
            if ((i % 2 == 0) == isPerson1) {
                for (TapeScript actualTapeScript : mActualTapeScripts) {
                    if (rootTapeScript.getId() == actualTapeScript.tempId) {
                        rootTapeScript.listStars += "-" + actualTapeScript.star;
                    }
                }
                if (rootTapeScript.listStars.length() > 0) {
                    // Drops the leading "-" added before the first star.
                    rootTapeScript.listStars = rootTapeScript.listStars.substring(1);
                }
            }
            rootTapeScript.save();
        }
    }

    private int getSummaryRating() {
        // Integer average, e.g. ratings 3, 2, 0 give 5 / 3 = 1; an empty list divides by zero and
        // the catch returns 0.
        int star = 0;
        for (Integer s : mListRating) {
            star += s;
        }

        try {
            return star / mListRating.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Ranks by where a match sits in the recognizer's list: index 0 gives 3, index 1 gives 2, any
     * later index 1, none 0; e.g. if StringUtil.compare matches only the second hypothesis, the
     * result is 2. A null list throws inside the try and yields 0.
     */
    private int rateSpeech(String textEn, List<String> listResult) {
        try {
            for (int i = 0; i < listResult.size(); i++) {
                LogUtils.d("test i: " + listResult.get(i));
                // three stars
                if (i == 0 && StringUtil.compare(textEn, listResult.get(i))) {
                    return 3;
                }
                // two stars
                if (i == 1 && StringUtil.compare(textEn, listResult.get(i))) {
                    return 2;
                }
                // one star
                if (StringUtil.compare(textEn, listResult.get(i))) {
                    return 1;
                }
            }
        } catch (Exception ex) {
        }
        // no star
        return 0;
    }

    private void prepareTheListTapeScriptToStart() {
        // Clears the previous run's revealed lines and ratings so a restart begins fresh.
        mActualTapeScripts.clear();
        mListRating.clear();

        mAdapter.setPerson1(isPerson1);
        mAdapter.setResultMode(false);

        // Resets the previous run's lines before emptying the list, because the other role's whole
        // root objects are reused and would keep their stars and results.
        for (TapeScript tapeScript : mSeparateTapeScripts) {
            tapeScript.setStar(0);
            tapeScript.setShowResult(false);
            tapeScript.setResultSpeech(null, getString(R.string.check_symbol), getString(R.string.ballot_symbol));
        }
        mSeparateTapeScripts.clear();

        for (int i = 0; i < mRootTapeScripts.size(); i++) {
            if (i % 2 == 0) {
                if (isPerson1) {
                    mSeparateTapeScripts.addAll(mRootTapeScripts.get(i).getListSeparate(true));
                } else {
                    TapeScript tapeScript = mRootTapeScripts.get(i);
                    tapeScript.setType(TapeScript.ROOT_LEFT);
                    mSeparateTapeScripts.add(tapeScript);
                }
            } else {
                if (isPerson1) {
                    TapeScript tapeScript = mRootTapeScripts.get(i);
                    tapeScript.setType(TapeScript.ROOT_RIGHT);
                    mSeparateTapeScripts.add(tapeScript);
                } else {
                    mSeparateTapeScripts.addAll(mRootTapeScripts.get(i).getListSeparate(false));
                }
            }
        }
    }
}
