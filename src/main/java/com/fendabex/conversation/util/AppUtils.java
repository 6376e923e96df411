/*
 * Launches outside apps through intents: an email composer, the store page, a generic text share,
 * and a share limited to a few matching apps. Each method builds its text from string resources
 * and starts the activity from the given context, with no shared state. shareApp asks the package
 * manager which activities accept plain-text sends, keeps those whose package passes checkPacket,
 * and offers only those in a chooser.
 */
package com.fendabex.conversation.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.fendabex.conversation.R;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final String INTENT_TYPE_TEXT= "text/plain";

    public static void sendMail(Context context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address comes from
        // a string resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", context.getString(R.string.email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public static void rateApp(Context context){
        Intent intentRate = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_url)));
        context.startActivity(intentRate);
    }

    public static void shareAll(Context context){
        //show dialog to select app for share
        String message = context.getString(R.string.message_share);
        String url = context.getString(R.string.play_url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the share message, a colon and space, then the store URL.
        intent.putExtra(Intent.EXTRA_TEXT, message + ": " + url);
        intent.setType(INTENT_TYPE_TEXT);
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static void shareApp(Context context){
        List<Intent> listIntent = new ArrayList<>();
        // find list Target
        Intent targetShareIntent = new Intent();
        targetShareIntent.setAction(Intent.ACTION_SEND);
        targetShareIntent.setType(INTENT_TYPE_TEXT);
        // Queried with a plain-text send intent so the result lists every activity that could
        // receive the text; if the list is empty the method does nothing, not even the toast.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(targetShareIntent, 0);
        if (!resInfos.isEmpty()) {
            StringBuilder content = new StringBuilder();
            content.append(context.getString(R.string.message_share));

            content.append(": ");
            content.append(context.getString(R.string.play_url));

            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                LogUtils.i("Package Name: " +  packageName);
                if(checkPacket(packageName)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType(INTENT_TYPE_TEXT);
                    intent.putExtra(Intent.EXTRA_TEXT, content.toString());
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.subject_share));
                    intent.setPackage(packageName);

                    listIntent.add(intent);
                }
            }
            if(!listIntent.isEmpty()){
                // The first matching intent becomes the chooser's main target and is removed from
                // the list so it is not offered twice; the rest go in as extra initial entries.
                Intent chooserIntent = Intent.createChooser(listIntent.remove(0), context.getString(R.string.title_share));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, listIntent.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }else{
                Toast.makeText(context, R.string.message_no_app_share, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Substring test, so any package name containing one of the three fragments passes.
     */
    private static boolean checkPacket(String packet) {
        return (packet.contains("com.twitter.android")
                || packet.contains("com.facebook.katana")
                || packet.contains("mms"));
    }
}
