/*
 * RecyclerView adapter for the "more" menu. It reuses the phrase-category row layout to show an
 * icon, a title and a subtitle for each More item. The row at MoreFragment.ITEM_LANGUAGE shows the
 * current language, read on every bind. A language change therefore appears after the list is
 * rebound.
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
import com.fendabex.conversation.fragment.MoreFragment;
import com.fendabex.conversation.localize.LocalizeHelper;
import com.fendabex.conversation.model.More;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreHolder> {
    private Context mContext;
    private List<More> mMores;

    /**
     * The list is kept as passed in, so changes to it show only after a notify call.
     */
    public MoreAdapter(Context context, ArrayList<More> mores) {
        mContext = context;
        mMores = mores;
    }

    @NonNull
    @Override
    public MoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, unlike the other adapters
        // here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_phrase_category, parent, false);
        return new MoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreHolder holder, int position) {
        More item = mMores.get(position);
        holder.icon.setImageResource(item.getIconId());
        holder.tvTitle.setText(item.getTitle());
        // ITEM_LANGUAGE is fixed as the language entry. Its subtitle comes from the current
        // language, not from the item, so reordering the list moves this text to another entry.
        if (position != MoreFragment.ITEM_LANGUAGE) {
            holder.tvSubTitle.setText(item.getSubTitle());
        } else { // show current language
            // The label is built at bind time, so calling notifyDataSetChanged after switching
            // language is enough to refresh it.
            holder.tvSubTitle.setText("Your language: " + LocalizeHelper.getCurrentLanguage(mContext));
        }
    }

    @Override
    public int getItemCount() {
        return mMores == null ? 0 : mMores.size();
    }

    class MoreHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView tvTitle;
        TextView tvSubTitle;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_name_en);
            tvSubTitle = itemView.findViewById(R.id.tv_name_vi);
        }
    }
}
