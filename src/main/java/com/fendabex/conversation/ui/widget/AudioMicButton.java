/*
 * Draws a speaker button that animates while audio plays, and a microphone button with a
 * translucent circle that grows with the sound level while recording. startAudio starts a Handler
 * loop: every 400 ms the runnable advances stateAudio and loopAudio swaps the background, until
 * stopAudio clears isPlaying. startListen switches to recording, listenMicro resizes the circle,
 * and reset returns the button to its enabled play image. The radii come from onSizeChanged, so
 * they are zero until the view has been sized.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import com.andexert.library.RippleView;
import com.fendabex.conversation.R;

public class AudioMicButton extends RippleView {
    private final int TIME_DELAY = 400;

    private Handler mHandler;

    private int rMin, rCenter, centerPoint, rRecording;
    private Paint paint;

    private int stateAudio;

    private boolean isPlaying;
    private boolean isRecording;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // stateAudio cycles 0, 1, 2, 0; state 2 falls to the default image in setImageAudio.
            if (stateAudio > 1)
                stateAudio = 0;
            else stateAudio++;

            loopAudio();
        }
    };

    public AudioMicButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    private void initLayout() {
        setBackgroundResource(R.drawable.btn_speaker);

        mHandler = new Handler();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a width of 200: centerPoint 100, rMin 50, rCenter 50. The circle uses centerPoint
        // for both x and y, so it is centred only on a square view.
        centerPoint = w / 2;
        rMin = w / 4;
        rCenter = centerPoint - rMin;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Drawn after super.draw, so the circle sits above the background.
        if (isRecording)
            canvas.drawCircle(centerPoint, centerPoint, rRecording, paint);
    }

    private void setImageAudio() {
        switch (stateAudio) {
            case 0:
                setBackgroundResource(R.drawable.btn_speaker_0);
                break;
            case 1:
                setBackgroundResource(R.drawable.btn_speaker_1);
                break;
            default:
                setBackgroundResource(R.drawable.btn_speaker);
                break;
        }
    }

    private void loopAudio() {
        // Once isPlaying is false no further run is posted; a run already queued still advances
        // stateAudio but changes no image.
        if (isPlaying) {
            setImageAudio();
            mHandler.postDelayed(mRunnable, TIME_DELAY);
        }
    }

    public void startAudio() {
        isPlaying = true;
        isRecording = false;
        stateAudio = 0;
        // A loop still pending from an earlier start is dropped, so only one runs.
        mHandler.removeCallbacks(mRunnable);
        loopAudio();
    }

    public void stopAudio() {
        isPlaying = false;
        setBackgroundResource(R.drawable.btn_speaker);
    }

    public void startListen() {
        setEnabled(false);
        isPlaying = false;
        isRecording = true;
        setBackgroundResource(R.drawable.btn_micro);
        // A level of -2 gives the smallest circle, radius rMin.
        listenMicro(-2);
    }

    public void listenMicro(float dB) {
        setEnabled(false);
        // Level -2 gives rMin and level 10 gives rMin + rCenter, the half-width; with width 200,
        // level 4 gives 50 + 6 * 50 / 12 = 75.
        rRecording = rMin + (int) ((dB + 2) * rCenter / 12);
        invalidate();
    }

    public void reset() {
        isRecording = false;
        setEnabled(true);
        stopAudio();
        setBackgroundResource(R.drawable.btn_play);
    }
}
