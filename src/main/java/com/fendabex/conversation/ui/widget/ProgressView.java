/*
 * A bar whose measured width is the given percentage of the width offered to it, at the full
 * offered height.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private float progress = 0;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Progress 25 with 400 offered gives a width of 100; progress 0 gives zero width.
        setMeasuredDimension((int) (width * progress / 100), height);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The width is set in onMeasure, so the view is measured again.
        requestLayout();
        invalidate();
    }
}
