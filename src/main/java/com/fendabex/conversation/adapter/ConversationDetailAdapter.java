/*
 * ListView adapter that shows script lines as alternating chat bubbles. Even rows show the first
 * wrapper and icon, odd rows the second. When the device language is not English and subtitles are
 * switched on, each row also shows a localized line read from DataController. One row can carry a
 * "selected" background. highlightScript and showSubContent change this state and call
 * notifyDataSetChanged so visible rows are rebuilt.
 */
package com.fendabex.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.db.DataController;
import com.fendabex.conversation.localize.LocalizeHelper;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.model.TapeScriptLocalize;

import java.util.List;

public class ConversationDetailAdapter extends ArrayAdapter {
    /**
     * Sentinel meaning no row is highlighted, since no list position is negative.
     */
    public static final int HIGHLIGHT_POSITION = -1;
    private Context mContext;
    private List<TapeScript> mTapeScripts;
    private int mResource;

    /**
     * Highlight item.
     */
    private int mHighlightPosition = HIGHLIGHT_POSITION;
    private boolean isShowSubContent = false;
    /**
     * Set only in the constructor, so a language change takes effect only in a new adapter.
     */
    boolean isEnLan;

    public ConversationDetailAdapter(Context context, List<TapeScript> tapeScripts, int resource) {
        // The list is not passed to ArrayAdapter, so its internal list stays empty; the row count
        // and the row data come from mTapeScripts through getCount and getView.
        super(context, resource);
        mContext = context;
        mTapeScripts = tapeScripts;
        mResource = resource;
        isEnLan = LocalizeHelper.isEnglishLanguage(context);
    }

    @Override
    public int getCount() {
        return mTapeScripts == null ? 0 : mTapeScripts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached in a ViewHolder tag; recycled rows reuse
        // that holder and skip findViewById.
        if (convertView == null) { // first inflate
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.wrapper1 = convertView.findViewById(R.id.item_conv_detail_wrapper_1);
            holder.nameTextView1 = convertView.findViewById(R.id.item_conv_detail_tv_content_1);
            holder.wrapper2 = convertView.findViewById(R.id.item_conv_detail_wrapper_2);
            holder.nameTextView2 = convertView.findViewById(R.id.item_conv_detail_tv_content_2);
            holder.icon1 = convertView.findViewById(R.id.item_conv_detail_img_icon_1);
            holder.icon2 = convertView.findViewById(R.id.item_conv_detail_img_icon_2);
            holder.viName1 = convertView.findViewById(R.id.item_conv_detail_tv_content_vi_1);
            holder.viName2 = convertView.findViewById(R.id.item_conv_detail_tv_content_vi_2);
            convertView.setTag(holder);
        } else { // load first inflated view.
            holder = (ViewHolder) convertView.getTag();
        }

        final TapeScript item = mTapeScripts.get(position);
        TapeScriptLocalize localize = null;
        // The database lookup runs on every bind, and only when the language is not English;
        // localize stays null otherwise and is only read under the same !isEnLan condition.
        if (!isEnLan) {
            localize = DataController.getTapeScriptLocalize(
                    item.getId().intValue(),
                    LocalizeHelper.buildQueryLocalize(mContext));
        }

        // The row's parity picks the bubble: positions 0 and 2 use wrapper1, position 1 uses
        // wrapper2. Both halves are set every time because a recycled row may have been bound at
        // the other parity.
        if (position % 2 == 0) {
            holder.wrapper1.setVisibility(View.VISIBLE);
            holder.wrapper2.setVisibility(View.GONE);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);

            holder.nameTextView1.setText(item.textEn);
            // The else branch hides the subtitle again, clearing text left in a recycled row when
            // subtitles are off or the language is English.
            if (isShowSubContent && !isEnLan) {
                holder.viName1.setText(localize.getText());
                holder.viName1.setVisibility(View.VISIBLE);
            } else {
                holder.viName1.setVisibility(View.GONE);
            }
        } else {
            holder.wrapper1.setVisibility(View.GONE);
            holder.wrapper2.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.GONE);
            holder.icon2.setVisibility(View.VISIBLE);

            holder.nameTextView2.setText(item.textEn);
            if (isShowSubContent && !isEnLan) {
                holder.viName2.setText(localize.getText());
                holder.viName2.setVisibility(View.VISIBLE);
            } else {
                holder.viName2.setVisibility(View.GONE);
            }
        }

        // highlight row click
        if (position == mHighlightPosition) {
            // Only the visible wrapper's background changes. For example, highlighting position 3
            // gives wrapper2 the white selected background.
            if (position % 2 == 0) {
                holder.wrapper1.setBackgroundResource(R.drawable.bg_dialogue_gray_selected);
            } else {
                holder.wrapper2.setBackgroundResource(R.drawable.bg_dialogue_white_selected);
            }
        } else {
            // Resets the normal background because a recycled row may still carry the selected one
            // from an earlier position.
            if (position % 2 == 0) {
                holder.wrapper1.setBackgroundResource(R.drawable.bg_dialogue_gray);
            } else {
                holder.wrapper2.setBackgroundResource(R.drawable.bg_dialogue_white);
            }
        }

        return convertView;
    }

    /**
     * Passing HIGHLIGHT_POSITION clears the highlight; any index outside the list highlights
     * nothing.
     */
    public void highlightScript(int highlightPosition) {
        mHighlightPosition = highlightPosition;
        notifyDataSetChanged();
    }

    /**
     * Subtitles appear only when this is true and the language is not English.
     */
    public void showSubContent(boolean show) {
        isShowSubContent = show;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        View wrapper1, wrapper2;
        TextView nameTextView1, nameTextView2;
        TextView viName1, viName2;
        ImageView icon1, icon2;
    }
}
