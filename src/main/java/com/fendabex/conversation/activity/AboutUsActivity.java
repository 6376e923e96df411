/*
 * Shows the about screen under a titled toolbar through the base class hooks; its only behaviour
 * is the contact label, whose tap is handed to AppUtils.sendMail.
 */
package com.fendabex.conversation.activity;

import com.fendabex.conversation.R;
import com.fendabex.conversation.util.AppUtils;

public class AboutUsActivity extends BaseActivity {

    /**
     * Ignores any event delivered through the base class's bus registration.
     */
    public void onEvent(Object event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.more_about);
    }

    @Override
    protected void onLoadUI() {
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitUI() {
    }

    @Override
    protected void onSetUIListener() {
        findViewById(R.id.tv_about_us_contact).setOnClickListener(v -> {
            AppUtils.sendMail(this);
        });
    }

}
