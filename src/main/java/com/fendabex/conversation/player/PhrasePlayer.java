/*
 * Plays a phrase's audio, downloading it first when the phrase is not yet marked as downloaded.
 * playPhrase either plays straight away or starts a download through DownloadAudio, using the
 * application-wide mTrackPhraseDownloading flag for the phrase id so the same phrase is not
 * fetched twice at once. The download callback clears that flag and then either shows a dialog for
 * the failure code or marks, saves and plays the phrase. playAudio only prepares the player
 * asynchronously; the prepared listener set in the constructor starts playback.
 */
package com.fendabex.conversation.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.fendabex.conversation.R;
import com.fendabex.conversation.application.MyApplication;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.network.DownloadAudio;
import com.fendabex.conversation.util.DialogUtils;
import com.fendabex.conversation.util.FileUtil;
import com.fendabex.conversation.util.URLHelper;

import java.io.IOException;

public class PhrasePlayer extends MediaPlayer {
    private Context mContext;

    public PhrasePlayer(Context context) {
        mContext = context;
        this.setVolume(100, 100);

        // prepareAsync in playAudio returns before the audio is ready, so playback starts here
        // once preparation completes.
        this.setOnPreparedListener(mp -> start());
    }

    public void playPhrase(Phrase phrase, OnPhrasePlayerListener listener) {
        if (phrase.isDownloaded) {
            playAudio(phrase);
            listener.onLoaded();
        } else {
            boolean downloading;
            try {
                // A NullPointerException while reading the flag is taken as "not downloading", so
                // a phrase with no recorded state can still start a download.
                downloading = MyApplication.getInstance().mTrackPhraseDownloading.get(phrase.getId().intValue());
            } catch (NullPointerException e) {
                downloading = false;
            }

            // While a download for this phrase is already running, the call does nothing and this
            // listener is never told.
            if (!downloading) {
                MyApplication.getInstance().mTrackPhraseDownloading.put(phrase.getId().intValue(), true);

                DownloadAudio.downloadPhraseAudio(mContext,
                        URLHelper.getAudioUrl(phrase),
                        FileUtil.getPathAudio(mContext, phrase.getId()),
                        code -> {
                            // The flag is cleared on every outcome, so a phrase whose download
                            // failed can be tried again.
                            MyApplication.getInstance().mTrackPhraseDownloading.put(phrase.getId().intValue(), false);

                            if (code == DownloadAudio.Code.NO_INTERNET) {
                                DialogUtils.showDialog(mContext, mContext.getString(R.string.message_no_internet));
                            } else if (code == DownloadAudio.Code.TIMEOUT) {
                                DialogUtils.showDialog(mContext, mContext.getString(R.string.message_connection_timeout));
                            } else {
                                // Saving the flag makes later calls take the direct play branch.
                                phrase.isDownloaded = true;
                                phrase.save();

                                playAudio(phrase);
                            }

                            // onLoaded is called for all three codes, after a failure as well as
                            // after playback starts.
                            listener.onLoaded();
                        });
            }
        }
    }

    private void playAudio(Phrase phrase) {
        // MediaPlayer accepts setDataSource only in its idle state, so reset drops any earlier
        // source first.
        reset();
        try {
            setDataSource(FileUtil.getCachePath(mContext, phrase.getId()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            prepareAsync();
        } catch (Exception ignore) {
        }
    }

    public interface OnPhrasePlayerListener {
        void onLoaded();
    }
}
