/*
 * RecyclerView adapter for the dialogue list. Each row shows the dialogue title, a localized title
 * from DataController when the language is not English, a thumbnail loaded by id, and a SeekBar
 * for progress. The SeekBar's drawable is chosen by progress band. queryColumns is built once and
 * rebuilt by update(), which then rebinds every row, for example after the app language changes.
 */
package com.fendabex.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.localize.LocalizeHelper;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.util.ResourceUtils;

import java.util.List;

public class DialogueAdapter extends RecyclerView.Adapter<DialogueAdapter.ViewHolder> {
    private Context mContext;
    private List<Dialogue> mDialogues;
    /**
     * Column list for localized lookups, cached here; it is refreshed only through getLocalize,
     * which the constructor and update() call.
     */
    private String[] queryColumns;

    public DialogueAdapter(Context context, List<Dialogue> dialogues) {
        mContext = context;
        mDialogues = dialogues;
        getLocalize();
    }

    private void getLocalize() {
        queryColumns = LocalizeHelper.buildQueryLocalize(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Dialogue item = mDialogues.get(position);
        holder.tvTextEn.setText(item.getTitle());

        // The language is read again on each bind, but the cached queryColumns only change when
        // update() is called.
        if (LocalizeHelper.isEnglishLanguage(mContext)) {
            holder.tvTextVi.setVisibility(View.GONE);
        } else {
            // show localized title
            holder.tvTextVi.setVisibility(View.VISIBLE);
            holder.tvTextVi.setText(DataController.getDialogueLocalize(
                    item.getId().intValue(),
                    queryColumns).getText());
        }

        // The thumbnail is looked up by dialogue id on every bind; rows do not cache it.
        Bitmap bitmap = ResourceUtils.getDialogueThumbnail(mContext, item.getId());
        holder.imgIcon.setImageBitmap(bitmap);

        holder.dialogueProgress.setProgress(item.progress);
        // The drawable is set together with the value, so a recycled row drops the colour band of
        // the previous dialogue.
        holder.dialogueProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, getDialogueProgressBg(item.progress)));
    }

    @Override
    public int getItemCount() {
        return mDialogues == null ? 0 : mDialogues.size();
    }

    public void update() {
        getLocalize();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imgIcon;
        TextView tvTextEn, tvTextVi;
        SeekBar dialogueProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.dialogue_icon);
            tvTextEn = itemView.findViewById(R.id.tvNameEnglish);
            tvTextVi = itemView.findViewById(R.id.tvNameVietnamese);
            dialogueProgress = itemView.findViewById(R.id.dialogue_progress);
        }
    }

    /**
     * Bands are exclusive below and inclusive above: 1–10 → progress_1, 11–25 → progress_1_2,
     * 26–50 → progress_2, 51–75 → progress_3, above 75 → progress_4. Zero or a negative value
     * falls through to progress_0. For example, 30 gives progress_2.
     */
    private int getDialogueProgressBg(int progress) {
        if (progress > 0 && progress <= 10) {
            return R.drawable.bg_dialogue_progress_1;
        } else if (progress > 10 && progress <= 25) {
            return R.drawable.bg_dialogue_progress_1_2;
        } else if (progress > 25 && progress <= 50) {
            return R.drawable.bg_dialogue_progress_2;
        } else if (progress > 50 && progress <= 75) {
            return R.drawable.bg_dialogue_progress_3;
        } else if (progress > 75) {
            return R.drawable.bg_dialogue_progress_4;
        }
        return R.drawable.bg_dialogue_progress_0;
    }
}
