/*
 * Draws three star images, filling the first N and leaving the rest unfilled, using one of two
 * drawable pairs chosen by a style. setStyle and setStar each store their value and redraw at
 * once, so either may be called first.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendabex.conversation.R;

public class RatingStars extends LinearLayout {
    public static final int SMALL = 0;
    public static final int BIG = 1;
    private int style;
    private int stars = 0;
    private ImageView[] ivStars;

    public RatingStars(Context context, AttributeSet attrs) {
        super(context, attrs);

        /* Init Layout */
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_rating_star, this);


        // Three slots to match the layout's three star views; viewStars loops over the same count.
        ivStars = new ImageView[3];
        ivStars[0] = findViewById(R.id.imgStar0);
        ivStars[1] = findViewById(R.id.imgStar1);
        ivStars[2] = findViewById(R.id.imgStar2);

    }

    public void setStyle(int style){
        this.style = style;
        viewStars();
    }

    public void setStar(int stars){
        this.stars = stars;
        viewStars();
    }

    private void viewStars(){
        int imgStar, imgStarDisable;
        if (style == SMALL) {
            imgStar = R.drawable.star_active;
            imgStarDisable = R.drawable.star_disable;
        } else {
            imgStar = R.drawable.ic_star;
            imgStarDisable = R.drawable.ic_star_black_white;
        }
        // With stars = 2, indexes 0 and 1 get the filled image and index 2 the unfilled one; 3 or
        // more fills all, 0 or less fills none.
        for (int i = 0; i < 3; i++) {
            if (i < stars) {
                ivStars[i].setImageResource(imgStar);
            } else {
                ivStars[i].setImageResource(imgStarDisable);
            }
        }
    }
}
