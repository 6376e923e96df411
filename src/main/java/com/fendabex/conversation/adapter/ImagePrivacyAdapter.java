/*
 * RecyclerView adapter that lists image credits, one row per dialogue. Each row shows the
 * dialogue's thumbnail, looked up by id, and up to three text lines: image name, source and URL.
 * Each line is hidden when its value is empty according to StringUtil.isEmpty. The list is kept as
 * passed in, and the item count is 0 when it is null.
 */
package com.fendabex.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.model.Dialogue;
import com.fendabex.conversation.util.ResourceUtils;
import com.fendabex.conversation.util.StringUtil;

import java.util.List;

public class ImagePrivacyAdapter extends RecyclerView.Adapter<ImagePrivacyAdapter.ViewHolder> {
    private Context mContext;
    private List<Dialogue> mDialogues;

    public ImagePrivacyAdapter(Context context, List<Dialogue> dialogues) {
        mContext = context;
        mDialogues = dialogues;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_privacy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Dialogue item = mDialogues.get(position);
        // Each field sets visibility both ways, because a recycled holder may have hidden a line
        // for the previous dialogue.
        if (StringUtil.isEmpty(item.imageName)) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(item.imageName);
        }
        if (StringUtil.isEmpty(item.imageSource)) {
            holder.tvSourceName.setVisibility(View.GONE);
        } else {
            holder.tvSourceName.setVisibility(View.VISIBLE);
            holder.tvSourceName.setText(item.imageSource);
        }
        if (StringUtil.isEmpty(item.imageUrl)) {
            holder.tvUrl.setVisibility(View.GONE);
        } else {
            holder.tvUrl.setVisibility(View.VISIBLE);
            holder.tvUrl.setText(item.imageUrl);
        }

        // Uses the same thumbnail lookup as the dialogue list, so the credit row shows the image
        // it describes.
        Bitmap bitmap = ResourceUtils.getDialogueThumbnail(mContext, item.getId());
        holder.imgPrivacy.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mDialogues == null ? 0 : mDialogues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPrivacy;
        TextView tvName;
        TextView tvSourceName;
        TextView tvUrl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPrivacy = itemView.findViewById(R.id.img_privacy);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSourceName = itemView.findViewById(R.id.tv_source_name);
            tvUrl = itemView.findViewById(R.id.tv_url);
        }
    }
}
