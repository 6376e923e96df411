// Stand-in for the DLManager downloader, written from this app's callers: a plain HTTP download
// on a background thread with callbacks on the main thread.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.aigestudio.downloader.interfaces.DLTaskListener;

/** Downloads URLs into folders, naming each file after the URL's last path segment. */
public final class DLManager {
    private static DLManager sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DLManager();
        return sInstance;
    }

    /**
     * Starts downloading url into dirPath (created if missing). The data goes to a temporary file
     * beside the folder that is renamed into place only when complete, so the folder holds only
     * finished files.
     */
    public void dlStart(final String url, final String dirPath, final DLTaskListener listener) {
        new Thread(() -> {
            try {
                File file = download(url, dirPath);
                mMainHandler.post(() -> {
                    if (listener != null) listener.onFinish(file);
                });
            } catch (Exception e) {
                mMainHandler.post(() -> {
                    if (listener != null) listener.onError(String.valueOf(e.getMessage()));
                });
            }
        }, "DLManager").start();
    }

    private static File download(String url, String dirPath) throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create folder " + dirPath);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) name = "download";
        File target = new File(dir, name);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        File tmp = null;
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + url);
            tmp = File.createTempFile(name + ".", ".part", dir.getParentFile());
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(target)) {
                // Some file systems refuse to rename over an existing file.
                target.delete();
                if (!tmp.renameTo(target)) throw new IOException("Cannot move download to " + target);
            }
            tmp = null;
            return target;
        } finally {
            conn.disconnect();
            if (tmp != null) tmp.delete();
        }
    }
}
