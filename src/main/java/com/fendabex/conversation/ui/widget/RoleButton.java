/*
 * Two-sided toggle that marks which of two speakers is selected by showing that side's progress
 * view and bolding its name. The constructor inflates the layout, looks up the views, attaches tap
 * listeners and then selects role 1, so every view reference is set before setRole first touches
 * it. Taps on either half and outside calls to setRole share one path, and isPerson1 reads back
 * the stored role.
 */
package com.fendabex.conversation.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendabex.conversation.R;

public class RoleButton extends RelativeLayout {
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;

    private View layoutPerson1, layoutPerson2;
    private View progress1, progress2;

    private TextView tvNameRole1, tvNameRole2;
    private int mRole = ROLE_1;


    public RoleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        /* Init Layout */
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_role_button, this);
        initLayout();
        setUIListener();
        // Gives the widget a defined starting state: role 1 highlighted, role 2 plain.
        setRole(ROLE_1);
    }


    private void initLayout() {
        layoutPerson1 = findViewById(R.id.layout_person_1);
        layoutPerson2 = findViewById(R.id.layout_person_2);

        progress1 = findViewById(R.id.progress_1);
        progress2 = findViewById(R.id.progress_2);

        tvNameRole1 = findViewById(R.id.tv_name_role_1);
        tvNameRole2 = findViewById(R.id.tv_name_role_2);
    }

    private void setUIListener() {
        layoutPerson1.setOnClickListener(view -> {
                setRole(ROLE_1);
        });
        layoutPerson2.setOnClickListener(view -> {
                setRole(ROLE_2);
        });
    }

    public void setNameRole(String name1, String name2){
        tvNameRole1.setText(name1);
        tvNameRole2.setText(name2);
    }

    /**
     * Any value other than ROLE_1 is drawn as role 2, but the raw value is stored, so isPerson1
     * still returns false for it; only visibility and typeface change here.
     */
    public void setRole(int role) {
        this.mRole = role;
        if (role == ROLE_1) {
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.INVISIBLE);

            tvNameRole1.setTypeface(null, Typeface.BOLD);
            tvNameRole2.setTypeface(null, Typeface.NORMAL);
        } else {
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.VISIBLE);

            tvNameRole1.setTypeface(null, Typeface.NORMAL);
            tvNameRole2.setTypeface(null, Typeface.BOLD);
        }
    }

    public boolean isPerson1() {
        return mRole == ROLE_1;
    }
}
