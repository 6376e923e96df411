/*
 * Wraps toasts and MaterialDialog popups so callers pass a context and either literal text or a
 * string resource id. Every dialog carries the app name as title and the launcher icon; the
 * confirm variant adds a cancel button and calls the listener only when OK is pressed.
 */
package com.fendabex.conversation.util;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendabex.conversation.R;

public class DialogUtils {

    public static void showToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int idS){
        Toast.makeText(context, context.getString(idS), Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .iconRes(R.mipmap.ic_launcher)
                .content(message)
                .positiveText(R.string.button_ok)
                .show();
    }

    /**
     * Resolves the resource id to text and delegates, keeping a single builder for the plain
     * dialog.
     */
    public static void showDialog(Context context, int idS) {
        String message = context.getString(idS);
        showDialog(context, message);
    }

    public static void showDialogWithConfirm(Context context, String message, DialogListener listener) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .iconRes(R.mipmap.ic_launcher)
                .content(message)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button reaches the listener; cancel invokes nothing
                        // from this code.
                        listener.onClickOK();
                    }
                })
                .positiveText(R.string.button_ok)
                .negativeText(R.string.button_cancel)
                .show();
    }

    /**
     * Callback for the confirm dialog's OK button.
     */
    public interface DialogListener {
        void onClickOK();
    }
}
