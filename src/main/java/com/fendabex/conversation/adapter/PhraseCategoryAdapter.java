/*
 * RecyclerView adapter for phrase categories. Each row shows the English name, a localized name
 * from DataController when the language is not English, and an icon whose resource id is resolved
 * from the category's icon name. isEnLan is fixed when the adapter is built. update() only
 * rebuilds queryColumns before rebinding.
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
import com.fendabex.conversation.model.PhraseCategory;
import com.fendabex.conversation.util.ResourceUtils;

import java.util.List;

public class PhraseCategoryAdapter extends RecyclerView.Adapter<PhraseCategoryAdapter.ViewHolder> {
    String[] queryColumns;
    /**
     * Set only in the constructor; update() does not recompute it.
     */
    boolean isEnLan;
    private Context mContext;
    private List<PhraseCategory> mPhraseCategories;

    public PhraseCategoryAdapter(Context context, List<PhraseCategory> phraseCategories) {
        mContext = context;
        mPhraseCategories = phraseCategories;
        isEnLan = LocalizeHelper.isEnglishLanguage(context);
        getLocalize();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phrase_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhraseCategory item = mPhraseCategories.get(position);
        holder.tvNameEn.setText(item.nameEn);
        // The localized name is fetched from the database on every bind.
        if (!isEnLan) {
            holder.tvNameVi.setText(DataController.getPhraseCategoryLocalize(item.getId().intValue(), queryColumns).getText());
        } else {
            holder.tvNameVi.setVisibility(View.GONE);
        }
        // The stored icon name is turned into a drawable id at bind time by ResourceUtils.
        holder.imgIcon.setImageResource(ResourceUtils.getPhraseCategoryIconId(mContext, item.icon));
    }

    @Override
    public int getItemCount() {
        return mPhraseCategories == null ? 0 : mPhraseCategories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvNameEn, tvNameVi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvNameVi = itemView.findViewById(R.id.tv_name_vi);
        }
    }

    private void getLocalize() {
        queryColumns = LocalizeHelper.buildQueryLocalize(mContext);
    }

    /**
     * Rebuilds the localized column list for the current language and rebinds all rows.
     */
    public void update() {
        getLocalize();
        notifyDataSetChanged();
    }
}
