/*
 * Launches the app as a launcher would, under Robolectric with native graphics, and reports what
 * ends up on screen. start resolves the app's MAIN/LAUNCHER activity, runs it through setup and
 * drains the main looper. If that activity finished while starting another, start builds the
 * started one instead. print then lists the visible texts and renders the view tree into a PNG,
 * and printTexts walks that tree depth-first.
 */
package com.fendabex.conversation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric creates the Application from the manifest and launches the activity that
 * the manifest's MAIN/LAUNCHER entry names; the screen and any open dialog are printed and saved
 * as PNG files under target/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage restricts resolution to this app's own package, so launcher activities of
        // other installed packages cannot match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // found.get(0) needs at least one match, and an empty list throws
        // IndexOutOfBoundsException; with several matches the first one returned is used.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks already posted to the main looper, so work queued during create and
        // resume is done before the screen is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Activity shown = activity;
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed: an activity that finishes after starting another is replaced
        // by that one, and a further redirect would not be followed.
        if (activity.isFinishing() && next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("== Screen: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView(), "target/start-screen.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so isShowing filters
        // those out.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView(), "target/start-dialog.png");
        }
    }

    private static void print(View root, String png) throws Exception {
        printTexts(root);
        // A window that was never laid out reports zero size, so 480 by 800 is used; a decor view
        // of width 0 and height 0 gives a 480x800 bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so it is filled white first to give the
        // PNG an opaque background.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + png + ")");
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so visible children under a hidden
        // parent are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
