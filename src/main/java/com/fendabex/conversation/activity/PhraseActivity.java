/*
 * Shows the phrases of one category in a RecyclerView, lets the user toggle each phrase as a
 * favorite and play it aloud. The category arrives through onEvent and is read by both the toolbar
 * title and the data loading, so it must be stored before those hooks run. onInitData creates the
 * adapter and player that onInitUI and onSetUIListener then use. Pressing back finishes the screen
 * with a result flag for MainActivity.
 */
package com.fendabex.conversation.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.adapter.PhraseAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Favorite;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.model.PhraseCategory;
import com.fendabex.conversation.player.PhrasePlayer;
import com.fendabex.conversation.util.DialogUtils;

import java.util.List;

public class PhraseActivity extends BaseActivity {

    private RecyclerView mRvPhrase;
    private PhraseAdapter mPhraseAdapter;
    private PhrasePlayer mPhrasePlayer;
    /**
     * Set only by onEvent; getToolbarTitle and onInitData dereference it, so it must be non-null
     * by then.
     */
    private PhraseCategory mPhraseCategory;

    private List<Phrase> mPhrases;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrase;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return mPhraseCategory.nameEn;
    }

    @Override
    protected void onLoadUI() {
        mRvPhrase = findViewById(R.id.rv_phrase);
    }

    @Override
    protected void onInitData() {
        // The same list instance loaded here is handed to the adapter.
        mPhrases = DataController.getListPhrasesByCategotyId(mPhraseCategory.getId());
        mPhraseAdapter = new PhraseAdapter(this, mPhrases);
        // One player is shared by every row, so all playback goes through it.
        mPhrasePlayer = new PhrasePlayer(this);
    }

    @Override
    protected void onInitUI() {
        mRvPhrase.setHasFixedSize(false);
        mRvPhrase.setLayoutManager(new LinearLayoutManager(this));
        mRvPhrase.setAdapter(mPhraseAdapter);
    }

    @Override
    protected void onSetUIListener() {
        mPhraseAdapter.setOnPhraseClickListener(new PhraseAdapter.OnPhraseListener() {
            @Override
            public void onClickFavorite(Phrase phrase, int position) {
                // The toggle follows the stored state, not the row's appearance: with no favorite
                // for this phrase id a new Favorite is saved, otherwise the existing one is
                // removed.
                if (!DataController.isExistFavorite(phrase.getId())) {
                    sendTracking(R.string.category_phrase, R.string.action_button_click, R.string.favorite_phrase);

                    Favorite favorite = new Favorite(phrase.getId());
                    favorite.save();
                    DialogUtils.showToast(PhraseActivity.this,getString(R.string.message_favorite_added));
                } else {
                    sendTracking(R.string.category_phrase, R.string.action_button_click, R.string.un_favorite_phrase);

                    DataController.removeFavorite(phrase.getId());
                    DialogUtils.showToast(PhraseActivity.this,getString(R.string.message_favorite_removed));
                }
                // Redraws only the tapped row so its favorite icon reflects the new stored state.
                mPhraseAdapter.notifyItemChanged(position);

            }

            @Override
            public void onClickItem(Phrase phrase, PhrasePlayer.OnPhrasePlayerListener listener) {
                sendTracking(R.string.category_phrase, R.string.action_button_click, R.string.play_phrase);

                // The row's listener is passed on so the player can report playback back to the
                // row that started it.
                mPhrasePlayer.playPhrase(phrase, listener);
            }
        });
    }

    public void onEvent(PhraseCategory phraseCategory) {
        mPhraseCategory = phraseCategory;
    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_OK and EXTRA_BACK_FROM_PHRASE set to true, so the caller
        // can tell a return from this screen.
        Intent backIntent = new Intent();
        backIntent.putExtra(MainActivity.EXTRA_BACK_FROM_PHRASE, true);
        setResult(Activity.RESULT_OK, backIntent);
        finish();
    }
}
