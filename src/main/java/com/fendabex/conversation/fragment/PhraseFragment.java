/*
 * Lists phrase categories and opens PhraseActivity for the one tapped. The categories from
 * DataController back both the adapter and the click lookup, so a tapped position indexes the list
 * the adapter was built with. The chosen PhraseCategory is posted as a sticky EventBus event just
 * before the activity starts, and the adapter's update() runs on every onResume.
 */
package com.fendabex.conversation.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.activity.PhraseActivity;
import com.fendabex.conversation.adapter.PhraseCategoryAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.PhraseCategory;
import com.fendabex.conversation.ui.view.RecyclerItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fragment to show list of phrase categories.
 */
public class PhraseFragment extends BaseFragment {
    // components
    private RecyclerView mRvPhrase;
    private PhraseCategoryAdapter mAdapter;

    // list of phrase categories
    private List<PhraseCategory> mPhraseCategories;

    @Override
    protected void onLoadUI(View view) {
        mRvPhrase = view.findViewById(R.id.rvPhrase);
    }

    @Override
    protected void onInitData() {
        mPhraseCategories = DataController.getListPhraseCategories();
        mAdapter = new PhraseCategoryAdapter(parent, mPhraseCategories);
    }

    @Override
    protected void onInitUI() {
        mRvPhrase.setHasFixedSize(false);
        mRvPhrase.setLayoutManager(new LinearLayoutManager(parent));
        mRvPhrase.setAdapter(mAdapter);
    }

    @Override
    protected void onSetUIListener() {
        mRvPhrase.addOnItemTouchListener(new RecyclerItemClickListener(parent, (view, position) -> {
            // send event bus
            EventBus.getDefault().postSticky(mPhraseCategories.get(position));
            navigateToPhrase();
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called each time the fragment resumes, including after returning from PhraseActivity.
        mAdapter.update();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phrase;
    }

    // navigate to PhraseActivity
    private void navigateToPhrase() {
        FragmentActivity activity = getActivity();
        // A click arriving after the fragment is detached has no activity, so nothing starts.
        if (activity == null) return;
        Intent intent = new Intent(activity, PhraseActivity.class);
        // REQUEST_CODE_PHRASE goes to the host activity's onActivityResult, because the activity
        // starts it. ConversationFragment uses REQUEST_CODE_CONVERSATION.
        activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_PHRASE);
    }
}
