/*
 * A RelativeLayout whose width is capped at two thirds of the screen width and which pins itself
 * to the left or right edge of its parent depending on layout direction.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendabex.conversation.util.DimenUtils;

public class FlexibleLayout extends RelativeLayout {

    public FlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int width = Math.round(DimenUtils.getWidthScreen(getContext()) * 2 / 3);

        // With a 1080 wide screen the cap is 720: an offered 900 becomes 720, an offered 600 stays
        // 600.
        if (measureWidth >= width) measureWidth = width;

        // The capped width keeps the original measure mode, so children are measured inside the
        // narrower bound.
        int parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.getMode(widthMeasureSpec));

        setMeasuredDimension(measureWidth, measureHeight);

        super.onMeasure(parentWidthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutDirection(int layoutDirection) {
        // New wrap_content params replace any set earlier. RTL aligns to the parent's left, LTR to
        // its right, and any other value adds no rule.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (layoutDirection == View.LAYOUT_DIRECTION_LTR)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        setLayoutParams(layoutParams);
    }
}
