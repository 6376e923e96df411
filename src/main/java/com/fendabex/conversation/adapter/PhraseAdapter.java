/*
 * RecyclerView adapter for phrases. Each row shows the English text, a translation when the
 * language is not English and a localized entry exists, and a star that reflects whether the
 * phrase is a favorite. Click handling is passed to an OnPhraseListener. Each holder records its
 * current item and position at bind time, so the click lambdas set once in the constructor act on
 * the phrase currently shown. updateData swaps the list and rereads the language settings.
 */
package com.fendabex.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.localize.LocalizeHelper;
import com.fendabex.conversation.model.Phrase;
import com.fendabex.conversation.player.PhrasePlayer;

import java.util.List;

public class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.ViewHolder> {
    private Context mContext;
    private List<Phrase> mPhrases;
    private OnPhraseListener mListener;
    /**
     * Both are set in the constructor and refreshed together by updateData.
     */
    String[] queryColumns;
    boolean isEnLan;

    public PhraseAdapter(Context context, List<Phrase> phrases) {
        mContext = context;
        mPhrases = phrases;
        isEnLan = LocalizeHelper.isEnglishLanguage(context);
        getLocalize();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phrase, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Phrase item = mPhrases.get(position);

        // These must be updated on every bind because the click lambdas, created once per holder,
        // read them when clicked.
        holder.item = item;
        holder.position = position;
        holder.tvNameEn.setText(item.textEn);

        if (isEnLan) {
            holder.tvNameVi.setVisibility(View.GONE);
        } else {
            // The lookup runs twice when a row exists; a null result hides the translation line.
            if (DataController.getPhraseLocalize(item.getId().intValue(), queryColumns) == null) {
                holder.tvNameVi.setVisibility(View.GONE);
            } else {
                holder.tvNameVi.setText(DataController.getPhraseLocalize(item.getId().intValue(), queryColumns).getText());
                holder.tvNameVi.setVisibility(View.VISIBLE);
            }
        }

        int favoriteDrawable;
        // Resets the star and hides the spinner so a recycled row does not show a download still
        // running for another phrase.
        holder.imgFavorite.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
        // Favorite state is read from the database on each bind, so notifying the row after a
        // toggle refreshes the star.
        if (DataController.isExistFavorite(item.getId())) {
            favoriteDrawable = R.drawable.ic_star_selected;
        } else {
            favoriteDrawable = R.drawable.ic_star_normal;
        }
        holder.imgFavorite.setImageResource(favoriteDrawable);
    }

    @Override
    public int getItemCount() {
        return mPhrases == null ? 0 : mPhrases.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameEn;
        TextView tvNameVi;
        ImageView imgFavorite;
        View progress;
        Phrase item;
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameEn = itemView.findViewById(R.id.tvNameEnglish);
            tvNameVi = itemView.findViewById(R.id.tvNameVietnamese);
            imgFavorite = itemView.findViewById(R.id.img_icon);
            progress = itemView.findViewById(R.id.progress);
            // setOnPhraseClickListener must have been called before any click, since both lambdas
            // call mListener directly.
            imgFavorite.setOnClickListener(view -> mListener.onClickFavorite(item, position));
            itemView.findViewById(R.id.item).setOnClickListener(v -> {
                // The spinner appears only for phrases not yet downloaded; downloaded ones play
                // without it.
                if (!item.isDownloaded) {
                    progress.setVisibility(View.VISIBLE);
                }
                // The lambda passed as the player listener hides the spinner with INVISIBLE, which
                // keeps its layout space, whereas a bind hides it with GONE.
                mListener.onClickItem(item, () -> {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.INVISIBLE);
                    }
                });
            });
        }
    }

    public void setOnPhraseClickListener(OnPhraseListener listener) {
        mListener = listener;
    }

    /**
     * onClickFavorite receives the bound position so the caller can refresh just that row.
     */
    public interface OnPhraseListener {
        void onClickFavorite(Phrase item, int position);

        void onClickItem(Phrase item, PhrasePlayer.OnPhrasePlayerListener listener);
    }

    private void getLocalize() {
        queryColumns = LocalizeHelper.buildQueryLocalize(mContext);
    }

    /**
     * Replaces the list and rebuilds the query columns and isEnLan for the current language.
     */
    public void updateData(List<Phrase> dataList) {
        isEnLan = LocalizeHelper.isEnglishLanguage(mContext);
        getLocalize();
        this.mPhrases = dataList;
        notifyDataSetChanged();
    }
}
