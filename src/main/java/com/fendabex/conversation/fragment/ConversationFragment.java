/*
 * Lists dialogues in a RecyclerView and remembers which one was last tapped.
 * BaseFragment.onCreateView runs onLoadUI, onInitData, onInitUI and onSetUIListener in that order,
 * so the view and adapter exist before the list is scrolled and given a listener. A tap stores its
 * position in shared preferences, posts the chosen Dialogue as a sticky EventBus event and starts
 * ConversationDetailActivity for a result. The next time the view is built, the list scrolls back
 * to that stored position.
 */
package com.fendabex.conversation.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.activity.ConversationDetailActivity;
import com.fendabex.conversation.activity.MainActivity;
import com.fendabex.conversation.adapter.DialogueAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.ui.view.RecyclerItemClickListener;
import com.fendabex.conversation.util.SharedPrefsUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fragment conversation.
 */
public class ConversationFragment extends BaseFragment {
    // preferences dialogue position
    private static final String PREF_DIALOGUE_POSITION = "dialogue_recent";
    // default dialogue position
    private static final int DEFAULT_DIALOGUE_POSITION = 0;

    // components
    private RecyclerView mRvDialogue;
    /**
     * Built in onInitData over mDialogues and refreshed through update() on every onResume.
     */
    private DialogueAdapter mAdapter;

    // list of dialogues
    private List<Dialogue> mDialogues;

    @Override
    protected void onLoadUI(View view) {
        mRvDialogue = view.findViewById(R.id.rv_dialogue);
    }

    @Override
    protected void onInitData() {
        mDialogues = DataController.getDialogues();

        // init dialogue adapter
        mAdapter = new DialogueAdapter(parent, mDialogues);
    }

    @Override
    protected void onInitUI() {
        // list view
        mRvDialogue.setHasFixedSize(false);
        mRvDialogue.setLayoutManager(new LinearLayoutManager(parent));
        mRvDialogue.setAdapter(mAdapter);
        // Restores the last tapped position, or 0 on first use; tapping item 4 stores 4, so the
        // next build of this view opens scrolled to item 4.
        mRvDialogue.scrollToPosition(SharedPrefsUtils.getIntegerPreference(parent, PREF_DIALOGUE_POSITION, DEFAULT_DIALOGUE_POSITION));
    }

    @Override
    protected void onSetUIListener() {
        mRvDialogue.addOnItemTouchListener(new RecyclerItemClickListener(parent, (view, position) -> {
            // save preferences for dialogue position
            SharedPrefsUtils.setIntegerPreference(parent, PREF_DIALOGUE_POSITION, position);

            // The position is saved before this lookup, so even a null entry changes the restored
            // scroll position while nothing is opened.
            Dialogue dialogue = mDialogues.get(position);
            if (dialogue == null) return;
            // send event bus
            EventBus.getDefault().postSticky(dialogue);
            navigateToConversation();
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.update();
    }

    // start activity conversation
    private void navigateToConversation() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, ConversationDetailActivity.class);
        // Started from the activity, so the result goes to the activity's onActivityResult with
        // REQUEST_CODE_CONVERSATION, not to this fragment.
        activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_CONVERSATION);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }
}
