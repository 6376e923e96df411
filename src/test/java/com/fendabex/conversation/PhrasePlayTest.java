/*
 * Exercises phrase audio download and playback on PhraseActivity. A loopback HttpServer records
 * every request and answers either with AUDIO (status 200) or with a bodiless 404 while missing is
 * set. It is reached through the JVM http.proxyHost and http.proxyPort properties. Each test taps
 * a phrase row, uses await to pump the main looper until the shadow MediaPlayer or a dialog
 * reaches the wanted state, then checks the recorded requests, the phrase folder and the
 * isDownloaded flag. Teardown order matters: wait for DLManager threads, stop the server, clear
 * the proxy properties, then delete the folders of phrases 4 to 6.
 */
package com.fendabex.conversation;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendabex.conversation.activity.PhraseActivity;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A phrase is downloaded on its first play (from a loopback server acting as proxy), then played from its folder. */
public class PhrasePlayTest extends AppTest {
    /**
     * Body of every successful response. The saved files are compared to it byte for byte.
     */
    static final byte[] AUDIO = "ID3 phrase audio served on loopback".getBytes();
    /**
     * Appended from the server's handler thread and read from the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Volatile because the handler thread reads it while the test thread sets and clears it.
     */
    private volatile boolean missing; // the server answers 404 while set

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the proxy port
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // A length of -1 sends a 404 with no body; for 200 the exact length of AUDIO is
            // declared before writing it.
            ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : AUDIO.length);
            if (!missing) ex.getResponseBody().write(AUDIO);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Cleared so that no host exclusion list routes requests around the loopback proxy.
        System.clearProperty("http.nonProxyHosts");
        setLanguage(ENGLISH);
    }

    @After
    public void stop() throws InterruptedException {
        // Downloads are joined before the server stops, so a running download cannot fail against
        // a closed server after the test ends.
        joinDownloads();
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Phrases 4, 5 and 6 are the rows at positions 0, 1 and 2 that these tests tap.
        for (long id = 4; id <= 6; id++) deleteFolder(app, id);
    }

    @Test
    public void firstTapDownloadsIntoThePhraseFolderAndPlaysSecondTapPlaysWithoutDownload() throws Exception {
        PhraseActivity activity = open(PhraseActivity.class, DataController.getListPhraseCategories().get(0));
        View row = row(activity.findViewById(R.id.rv_phrase), 0); // phrase 4
        View progress = row.findViewById(R.id.progress);
        MediaPlayer player = player(activity);

        row.performClick();
        // The progress view must show straight after the tap, before any looping lets the download
        // finish.
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);

        joinDownloads();
        // Exactly one request: the proxied URL of phrase 4's audio.
        assertEquals(List.of("http://audio.example/english/phrases/mp3/shopping_how_much.mp3"), requests);
        File[] files = new File(FileUtil.getPathAudio(activity, 4)).listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(AUDIO, Files.readAllBytes(files[0].toPath()));
        assertTrue(DataController.getPhraseById(4).isDownloaded);
        // Playback must come from the file just saved in the phrase folder, not from the network.
        assertEquals(DataSource.toDataSource(files[0].getPath()), shadowOf(player).getDataSource());
        assertNotEquals(View.VISIBLE, progress.getVisibility());

        idle(21000); // the 20 s phrase ends
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
        // With the server gone, the second tap can only start playback from the file already on
        // disk.
        server.stop(0); // nothing could be downloaded now
        row.performClick();
        idle(10);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(files[0].getPath()), shadowOf(player).getDataSource());
    }

    @Test
    public void offlineShowsNoInternetDialogDownloadsNothingAndALaterTapTriesAgain() throws Exception {
        PhraseActivity activity = open(PhraseActivity.class, DataController.getListPhraseCategories().get(0));
        View row = row(activity.findViewById(R.id.rv_phrase), 1); // phrase 5
        MediaPlayer player = player(activity);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The active network is saved first so it can be restored. Setting null makes the app see
        // no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        row.performClick();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.message_no_internet)));
        // The sleep gives a stray download thread time to reach the server, so an empty request
        // list means no download began.
        Thread.sleep(200);
        assertEquals(List.of(), requests);
        assertFalse(new File(FileUtil.getPathAudio(activity, 5)).exists());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.progress).getVisibility());

        dialog.dismiss();
        shadowOf(cm).setActiveNetworkInfo(online);
        row.performClick();
        await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(DataController.getPhraseById(5).isDownloaded);
        // After the retry, phrase 5's audio is read from FileUtil.getCachePath and must equal
        // AUDIO.
        assertArrayEquals(AUDIO, Files.readAllBytes(new File(FileUtil.getCachePath(activity, 5)).toPath()));
    }

    @Test
    public void aFailedDownloadShowsTimeoutDialogAndALaterTapTriesAgain() throws Exception {
        PhraseActivity activity = open(PhraseActivity.class, DataController.getListPhraseCategories().get(0));
        View row = row(activity.findViewById(R.id.rv_phrase), 2); // phrase 6
        MediaPlayer player = player(activity);
        missing = true;

        row.performClick();
        // The failure arrives from the download, so the dialog only appears after the main looper
        // has been pumped.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.message_connection_timeout)));
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.progress).getVisibility());
        assertFalse(DataController.getPhraseById(6).isDownloaded);
        File[] files = new File(FileUtil.getPathAudio(activity, 6)).listFiles();
        // The folder may be missing (listFiles returns null) or empty. Either way, the failed
        // download left no file.
        assertTrue(files == null || files.length == 0);

        dialog.dismiss();
        missing = false;
        row.performClick();
        await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(DataController.getPhraseById(6).isDownloaded);
    }

    static void joinDownloads() throws InterruptedException {
        // Download threads are found by the name DLManager. Each is joined for at most 5 s, so a
        // stuck one delays teardown but cannot block it forever.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("DLManager")) t.join(5000);
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of a 20 ms sleep give the 5 s bound. Each round also runs tasks posted to the
        // main looper, so UI callbacks from other threads take effect.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The screen's private PhrasePlayer. */
    static MediaPlayer player(Object owner) throws Exception {
        // getDeclaredField looks only at the owner's own class, so a field inherited from a
        // superclass, or renamed, throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField("mPhrasePlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(owner);
    }

    static void deleteFolder(android.content.Context context, long phraseId) {
        File folder = new File(FileUtil.getPathAudio(context, phraseId));
        File[] files = folder.listFiles();
        // Files are removed before the folder because File.delete does nothing to a non-empty
        // directory. listFiles is null when the folder is absent.
        if (files != null) for (File f : files) f.delete();
        folder.delete();
    }
}
