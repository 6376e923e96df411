/*
 * Common screen skeleton: onCreate registers the screen on the default EventBus for sticky events,
 * sets the subclass's layout, optionally builds a toolbar with an up button, and then calls the
 * four subclass hooks in a fixed order (onLoadUI, onInitData, onInitUI, onSetUIListener).
 * Subclasses supply those hooks, the layout and the title, and inherit class-based navigation,
 * toast and tooltip helpers.
 */
package com.fendabex.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.fendabex.conversation.R;
import com.fendabex.conversation.ui.widget.ChromeHelpPopup;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends TrackerActivity {

    protected Toolbar mToolbar;

    protected abstract int getLayoutId();

    protected abstract boolean isEnableToolbar();

    protected abstract String getToolbarTitle();

    protected abstract void onLoadUI();

    protected abstract void onInitData();

    protected abstract void onInitUI();

    protected abstract void onSetUIListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before setContentView delivers any stored sticky event to the subclass's
        // onEvent handlers first, so data such as the screen's title is already there when the
        // toolbar is built.
        EventBus.getDefault().registerSticky(this);

        setContentView(getLayoutId());

        if (isEnableToolbar()) {
            mToolbar = findViewById(R.id.toolbar);

            mToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text_color));
            String title = getToolbarTitle() != null ? getToolbarTitle() : "";
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // getToolbarTitle finishes a screen that has nothing to show.
        if (isFinishing()) return;

        onLoadUI();
        onInitData();
        onInitUI();
        onSetUIListener();
    }

    @Override
    protected void onStop() {
        // Registration happens only in onCreate, so a screen brought back from the stopped state
        // receives no further events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode) {
        Intent i = new Intent(this, clazz);
        startActivityForResult(i, requestCode);
    }

    protected void startActivity(Class<?> clazz) {
        Intent i = new Intent(this, clazz);
        startActivity(i);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like back, including any subclass
                // override of onBackPressed.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        // The screen name given to the tracking base is the simple class name, e.g.
        // AboutUsActivity.
        return this.getClass().getSimpleName();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Show case
     */

    protected void showToolTip(View target, int stringId, PopupWindow.OnDismissListener listener) {
        // If showing fails, it tries once more one second later through a handler bound to the
        // calling thread's looper; a failure on that retry is not caught.
        try {
            showTip(target, stringId, listener);
        } catch (Exception e) {
            Handler handler = new Handler();
            handler.postDelayed(() -> showTip(target, stringId, listener), 1000);
        }
    }

    private void showTip(View target, int stringId, PopupWindow.OnDismissListener listener) {
        ChromeHelpPopup chromeHelpPopup = new ChromeHelpPopup(this, getString(stringId));
        chromeHelpPopup.show(target);
        chromeHelpPopup.setOnDismissListener(listener);
    }
}
