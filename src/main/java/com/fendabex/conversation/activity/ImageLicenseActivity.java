/*
 * Lists each dialogue's image credit in a RecyclerView, with dialogues that have an image URL
 * first and those without at the end. Tapping a row opens that dialogue's URL in whatever app
 * handles it. The list is built in onInitData before the adapter, and the click handler indexes
 * that same list.
 */
package com.fendabex.conversation.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.adapter.ImagePrivacyAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.ui.view.RecyclerItemClickListener;
import com.fendabex.conversation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageLicenseActivity extends BaseActivity {
    private RecyclerView rvImagePrivacy;
    private ImagePrivacyAdapter mAdapter;
    private List<Dialogue> mDialogues;

    public void onEvent(Object event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_license;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.image_license);
    }

    @Override
    protected void onLoadUI() {
        rvImagePrivacy = findViewById(R.id.rv_privacy);
        rvImagePrivacy.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvImagePrivacy.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onInitData() {
        sortImage();
        mAdapter = new ImagePrivacyAdapter(this, mDialogues);
    }

    @Override
    protected void onInitUI() {
        rvImagePrivacy.setAdapter(mAdapter);
    }

    @Override
    protected void onSetUIListener() {
        rvImagePrivacy.addOnItemTouchListener(
                new RecyclerItemClickListener(this, (view, position) -> {
                    // Positions line up because the adapter was given this same list.
                    openUrl(mDialogues.get(position).imageUrl);
                })

        );
    }

    private void sortImage() {
        // Stable split, e.g. A (url), B (empty), C (url) becomes A, C, B, with each group keeping
        // the order DataController returned.
        List<Dialogue> mDialoguesTemp = DataController.getDialogues();
        List<Dialogue> mDialoguesError = new ArrayList<>();
        mDialogues = new ArrayList<>();
        for (Dialogue d : mDialoguesTemp) {
            if (StringUtil.isEmpty(d.imageUrl)) {
                mDialoguesError.add(d);
            } else {
                mDialogues.add(d);
            }
        }
        mDialogues.addAll(mDialoguesError);
    }

    private void openUrl(String url) {
        try {
            // Any failure to start a viewer, such as no app accepting the URL, is ignored and the
            // tap does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }
}
