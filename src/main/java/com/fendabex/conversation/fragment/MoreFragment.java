/*
 * Builds the More menu of six fixed rows: rating, feedback, sharing, about, disclaimer and
 * language. A tap is routed by its adapter position, so the ITEM_ constants must match the order
 * in which onInitData adds the rows. Rating, feedback and sharing go to AppUtils, about and
 * disclaimer open activities through BaseFragment's delayed startActivity, and the language row
 * opens LocalizeDialog. The adapter is recreated from the same list on every onResume.
 */
package com.fendabex.conversation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.activity.AboutUsActivity;
import com.fendabex.conversation.activity.DisclaimerActivity;
import com.fendabex.conversation.adapter.MoreAdapter;
import com.fendabex.conversation.localize.LocalizeDialog;
import com.fendabex.conversation.model.More;
import com.fendabex.conversation.ui.view.RecyclerItemClickListener;
import com.fendabex.conversation.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment {
    // items
    public static final int ITEM_RATE = 0;
    public static final int ITEM_FEEDBACK = 1;
    public static final int ITEM_SHARE = 2;
    public static final int ITEM_ABOUT = 3;
    public static final int ITEM_PRIVACY = 4;
    public static final int ITEM_LANGUAGE = 5;

    // UI
    private RecyclerView mRvMore;

    // more adapter
    private MoreAdapter mMoreAdapter;
    private ArrayList<More> mMores;

    @Override
    protected void onLoadUI(View view) {
        mRvMore = view.findViewById(R.id.rvMore);
    }

    @Override
    protected void onInitData() {
        // create list item here
        mMores = new ArrayList<>();
        // Row order here defines the positions handled in onSetUIListener; inserting a row shifts
        // every later ITEM_ value, e.g. a new row at index 2 would send share taps to
        // onClickAbout.
        mMores.add(new More(R.drawable.ic_more_rate, getString(R.string.more_rate), getString(R.string.more_sub_title_rate)));
        mMores.add(new More(R.drawable.ic_more_feedback, getString(R.string.more_feedback), getString(R.string.more_sub_title_feedback)));
        mMores.add(new More(R.drawable.ic_more_share, getString(R.string.more_share), getString(R.string.more_sub_title_share)));
        mMores.add(new More(R.drawable.ic_more_about, getString(R.string.more_about), getString(R.string.more_sub_title_about)));
        mMores.add(new More(R.drawable.ic_more_privacy, getString(R.string.more_disclaimer), getString(R.string.more_sub_title_disclaimer)));
        mMores.add(new More(R.drawable.ic_more_language, getString(R.string.more_language), ""));
    }

    @Override
    protected void onInitUI() {
        initRecyclerView();
    }

    @Override
    protected void onSetUIListener() {
        mRvMore.addOnItemTouchListener(new RecyclerItemClickListener(parent, (view, position) -> {
            // Positions outside 0 to 5 match no case and are ignored.
            switch (position) {
                case ITEM_RATE:
                    onClickRate();
                    break;
                case ITEM_FEEDBACK:
                    onClickFeedback();
                    break;
                case ITEM_SHARE:
                    onClickShare();
                    break;
                case ITEM_ABOUT:
                    onClickAbout();
                    break;
                case ITEM_PRIVACY:
                    onClickPrivacy();
                    break;
                case ITEM_LANGUAGE:
                    onClickLanguage();
                    break;
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
    }

    // init list
    private void initRecyclerView() {
        mRvMore.setHasFixedSize(false);
        mRvMore.setLayoutManager(new LinearLayoutManager(parent));
        // A new MoreAdapter is made on each call, so the first onResume replaces the one set up in
        // onInitUI.
        mMoreAdapter = new MoreAdapter(parent, mMores);
        mRvMore.setAdapter(mMoreAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    // rate this app
    private void onClickRate() {
        AppUtils.rateApp(parent);
    }

    // send feedback
    private void onClickFeedback() {
        AppUtils.sendMail(parent);
    }

    // share this app to other apps
    private void onClickShare() {
        AppUtils.shareApp(parent);
    }

    // show about us
    private void onClickAbout() {
        // Launches after BUTTON_CLICK_DELAY milliseconds, and not at all if the fragment has lost
        // its activity by then.
        startActivity(AboutUsActivity.class);
    }

    // show privacy
    private void onClickPrivacy() {
        startActivity(DisclaimerActivity.class);
    }

    // change language
    private void onClickLanguage() {
        new LocalizeDialog(parent)
                .showDialogLanguage(() -> {
                    onResume();
                    EventBus.getDefault().post("Change language");
                });
    }
}
