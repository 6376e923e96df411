// Stand-in for the DLManager downloader's task listener, written from this app's callers.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

/** Download callbacks, delivered on the main thread; both do nothing unless overridden. */
public class DLTaskListener {
    public DLTaskListener() {
    }

    /** The download completed; file is the downloaded file under its final name. */
    public void onFinish(File file) {
    }

    /** The download failed; status describes why. */
    public void onError(String status) {
    }
}
