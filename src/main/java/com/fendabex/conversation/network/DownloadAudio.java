package com.fendabex.conversation.network;

import android.content.Context;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.DLTaskListener;

import com.fendabex.conversation.util.NetworkUtil;

import java.io.File;

public class DownloadAudio {

    /**
     * When offline this reports NO_INTERNET at once and starts no download. Otherwise the listener
     * gets OK once the download finishes, or TIMEOUT if it fails.
     */
    public static void downloadPhraseAudio(Context context, String urlParam, String path, OnDownloadAudioListener listener) {

        // The listener is called before returning, so callers get exactly one callback when
        // offline.
        if (!NetworkUtil.isConnected(context)) {
            listener.onFinish(Code.NO_INTERNET);
            return;
        }

        DLManager.getInstance(context).dlStart(urlParam, path, new DLTaskListener() {
            @Override
            public void onFinish(File file) {
                listener.onFinish(Code.OK);
            }

            @Override
            public void onError(String status) {
                listener.onFinish(Code.TIMEOUT);
            }
        });
    }

    public enum Code {
        OK,
        NO_INTERNET,
        TIMEOUT
    }

    public interface OnDownloadAudioListener {
        void onFinish(Code code);
    }
}
