/*
 * Shows favorite phrases and lets the user play one or remove it from favorites. Favorites are
 * stored as phrase ids; loadFavoriteData turns each into a Phrase through DataController and
 * switches between the list and an empty view. The list is rebuilt and pushed to the adapter on
 * every onResume, after each removal, and on any String event from EventBus, which MoreFragment
 * posts after a language change. One PhrasePlayer, created in onInitData, plays every tapped
 * phrase.
 */
package com.fendabex.conversation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.adapter.PhraseAdapter;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.model.Favorite;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.player.PhrasePlayer;
import com.fendabex.conversation.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment {
    // UI
    private RecyclerView mRvFavorite;
    private View mLayoutEmpty;

    // favorite data
    private List<Phrase> mFavorites;
    private PhraseAdapter mFavoriteAdapter;
    private PhrasePlayer mPhrasePlayer;

    @Override
    protected void onLoadUI(View view) {
        mRvFavorite = view.findViewById(R.id.rvFavorite);
        mLayoutEmpty = view.findViewById(R.id.imgEmpty);
    }

    @Override
    protected void onInitData() {
        mPhrasePlayer = new PhrasePlayer(parent);
        // Runs before the adapter is built, so the adapter starts with the loaded list; it also
        // sets view visibility, which works because onLoadUI has already found both views.
        loadFavoriteData();

        mFavoriteAdapter = new PhraseAdapter(parent, mFavorites);
    }

    @Override
    protected void onInitUI() {
        mRvFavorite.setHasFixedSize(false);
        mRvFavorite.setLayoutManager(new LinearLayoutManager(parent));
        mRvFavorite.setAdapter(mFavoriteAdapter);
    }

    @Override
    protected void onSetUIListener() {
        mFavoriteAdapter.setOnPhraseClickListener(new PhraseAdapter.OnPhraseListener() {
            @Override
            public void onClickFavorite(Phrase phrase, int position) {
                // remove favorite
                DataController.removeFavorite(phrase.getId());

                // show message
                DialogUtils.showToast(parent, getString(R.string.message_favorite_removed));

                // update data
                updateFavorite();
            }

            @Override
            public void onClickItem(Phrase phrase, PhrasePlayer.OnPhrasePlayerListener listener) {
                // play phrase
                mPhrasePlayer.playPhrase(phrase, listener);
            }
        });
    }

    // load favorite data
    private void loadFavoriteData() {
        // list of phrase id
        List<Favorite> favorites = DataController.getFavorites();

        // list of phrase
        mFavorites = new ArrayList<>();
        // Phrases keep the order in which DataController returns the favorites.
        for (Favorite favorite : favorites) {
            mFavorites.add(DataController.getPhraseById(favorite.getPhraseId()));
        }

        // An empty list hides the RecyclerView and shows the empty-state view; any entry shows the
        // list instead.
        if (mFavorites.size() == 0) {
            mRvFavorite.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvFavorite.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFavorite();
    }

    // update data
    private void updateFavorite() {
        loadFavoriteData();
        // loadFavoriteData assigns a new list each time, so the adapter is handed the fresh list
        // rather than relying on the one it was built with.
        mFavoriteAdapter.updateData(mFavorites);
    }

    /**
     * EventBus routes by type, so any posted String lands here, not only the language-change one.
     */
    public void onEvent(String name) {
        updateFavorite();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }
}
