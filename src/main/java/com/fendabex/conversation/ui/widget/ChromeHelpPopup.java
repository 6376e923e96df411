/*
 * Builds a PopupWindow whose whole content is one padded white-on-dark-gray TextView. Clicking the
 * text calls dismiss, and show places the popup as a drop-down under the anchor view.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip that shows its text below an anchor view; a tap on it dismisses it.
 */
public class ChromeHelpPopup extends PopupWindow {

    public ChromeHelpPopup(Context context, String text) {
        super(context);
        TextView tvTip = new TextView(context);
        tvTip.setText(text);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setBackgroundColor(Color.DKGRAY);
        tvTip.setPadding(24, 16, 24, 16);
        tvTip.setOnClickListener(v -> dismiss());
        setContentView(tvTip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background and outside-touchable flag together let a touch outside the
        // popup close it without drawing any frame.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
