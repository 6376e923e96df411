/*
 * Shows the disclaimer text under a titled toolbar, with a button that opens the image license
 * list.
 */
package com.fendabex.conversation.activity;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.fendabex.conversation.R;

public class DisclaimerActivity extends BaseActivity {
    public void onEvent(Object event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.disclaimer);
    }

    @Override
    protected void onLoadUI() {
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitUI() {
        TextView tvContent = findViewById(R.id.tv_content_disclaimer);
        // Lets the links inside the disclaimer text respond to taps instead of showing as plain
        // text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onSetUIListener() {
        findViewById(R.id.btnImageLicense).setOnClickListener(v -> {
            startActivity(ImageLicenseActivity.class);
        });
    }
}
