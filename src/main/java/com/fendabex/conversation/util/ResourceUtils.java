/*
 * Resolves images for the UI: a dialogue thumbnail loaded from the assets img folder, and a
 * phrase-category icon looked up by drawable name.
 */
package com.fendabex.conversation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fendabex.conversation.R;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    public static Bitmap getDialogueThumbnail(Context context, Long dialogID) {
        Bitmap bitmap = null;
        try {
            InputStream ims = context.getAssets().open("img/" + dialogID + ".jpg");
            bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
        } catch (IOException ex) {
            try {
                InputStream ims = context.getAssets().open("img/thumb_dialogue_default.jpg");
                bitmap = BitmapFactory.decodeStream(ims);
                ims.close();
            } catch (IOException e) {

            }
        }
        return bitmap;
    }

    public static int getPhraseCategoryIconId(Context context, String idIcon) {
        int id = R.drawable.phrase_default;
        if (!TextUtils.isEmpty(idIcon)) {
            int temp = context.getResources().getIdentifier(idIcon, "drawable", context.getApplicationContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the default icon stays.
            if (temp > 0)
                id = temp;
        }
        return id;
    }
}
