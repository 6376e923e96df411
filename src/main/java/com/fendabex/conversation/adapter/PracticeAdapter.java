/*
 * Binds a list of TapeScript lines to chat-style ListView rows for speaking practice, each row
 * showing either the left or the right bubble depending on the script's side. getView reuses rows
 * through ViewHolder and then runs four setup steps in a fixed order: bubble side, result panel,
 * star rating and background. Public setters hold shared state that every bind reads: which
 * speaker the user plays, whether results are shown, the highlighted index and a scroll threshold.
 * setResultMode, highlightScript and clearHighlight refresh the list themselves. Tapping a result
 * icon toggles that script's result panel and rebinds all rows.
 */
package com.fendabex.conversation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendabex.conversation.R;
import com.fendabex.conversation.model.TapeScript;
import com.fendabex.conversation.ui.widget.RatingStars;
import com.fendabex.conversation.util.StringUtil;

import java.util.List;

public class PracticeAdapter extends ArrayAdapter {

    private List<TapeScript> mTapeScripts;
    private Context mContext;
    private int mResource;
    /**
     * True when the user plays the left speaker; it selects which rating bar is shown and which
     * side's rows get a result icon.
     */
    private boolean isPerson1;
    private boolean isResultMode;
    private int mHighlightPosition = -1; // Vị trí được highlight, -1 nghĩa là không có
    /**
     * Row index used in the result-icon click handler to decide whether to scroll the tapped row
     * into view; it stays 0 until setItemEndScreen is called.
     */
    private int itemEndScreen;

    public PracticeAdapter(Context context, List<TapeScript> tapeScripts) {
        // No object list is passed up, so ArrayAdapter's internal list stays empty and getCount
        // and getView read mTapeScripts instead.
        super(context, R.layout.item_practice);
        this.mContext = context;
        this.mTapeScripts = tapeScripts;
        this.mResource = R.layout.item_practice;
        isPerson1 = false;//default is person2
        isResultMode = false;//default is not result mode
    }


    /**
     * Stores the speaker without refreshing, so rows already on screen keep the old side until the
     * list is rebound, for example by notifyDataSetChanged or setResultMode.
     */
    public void setPerson1(boolean isPerson1) {
        this.isPerson1 = isPerson1;

    }

    public void setResultMode(boolean isResultMode) {
        this.isResultMode = isResultMode;
        notifyDataSetChanged();


    }

    public void setItemEndScreen(int index) {
        itemEndScreen = index;
    }

    /**
     * Returning false for every position makes rows unclickable as ListView items, so taps are
     * handled only by the result icons' own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mTapeScripts == null ? 0 : mTapeScripts.size();
    }

    static class ViewHolder {
        View layoutWrapper1;
        TextView nameTextView1;
        View layoutWrapper2;
        TextView nameTextView2;
        RatingStars ratingBar1;
        RatingStars ratingBar2;
        View icon1;
        View icon2;
        ImageView imgShowResult1;

        ImageView imgShowResult2;

        View layoutResult;
        TextView tvTitleResult;
        TextView tvContentResult;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps the visibility, text and background it had for its previous item,
        // so each setup step below must set every view it touches in both branches.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);

            // Initialize the ViewHolder

            holder = new ViewHolder();
            holder.layoutWrapper1 = convertView.findViewById(R.id.layout_wrapper_1);
            holder.nameTextView1 = convertView.findViewById(R.id.tvContent1);

            holder.layoutWrapper2 = convertView.findViewById(R.id.layout_wrapper_2);
            holder.nameTextView2 = convertView.findViewById(R.id.tvContent2);
            holder.ratingBar1 = convertView.findViewById(R.id.ratingBar1);
            holder.ratingBar2 = convertView.findViewById(R.id.ratingBar2);
            holder.icon1 = convertView.findViewById(R.id.img_icon_1);
            holder.icon2 = convertView.findViewById(R.id.img_icon_2);

            holder.imgShowResult1 = convertView.findViewById(R.id.img_show_result_1);
            holder.imgShowResult2 = convertView.findViewById(R.id.img_show_result_2);

            holder.layoutResult = convertView.findViewById(R.id.layout_result);
            holder.tvTitleResult = convertView.findViewById(R.id.tv_title_result);
            holder.tvContentResult = convertView.findViewById(R.id.tv_content_result);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TapeScript script = mTapeScripts.get(position);

        // Order matters here: setupLayoutWrapper makes the side's icon visible, and
        // setBackgroundLayoutWrapper, which runs last, hides it again for sub-line types.
        setupLayoutWrapper(holder, script);
        setupResultMode(parent, holder, script, position);
        setVisibilityRatingBar(holder, script);
        setBackgroundLayoutWrapper(holder, script, position);

        return convertView;
    }

    private void setVisibilityRatingBar(ViewHolder holder, TapeScript script) {
        // Only the bar for the user's side is shown, and it gets this script's star count
        // whichever side the script itself is on.
        if (isPerson1) {
            holder.ratingBar1.setVisibility(View.VISIBLE);
            holder.ratingBar2.setVisibility(View.GONE);
            holder.ratingBar1.setStar(script.getStar());

        } else {
            holder.ratingBar1.setVisibility(View.GONE);
            holder.ratingBar2.setVisibility(View.VISIBLE);
            holder.ratingBar2.setStar(script.getStar());

        }

    }

    private void setupResultMode(ViewGroup parent, ViewHolder holder, TapeScript script, int position) {
        // A result icon appears only in result mode and only on rows spoken by the user's side:
        // left rows when playing person 1, right rows otherwise. Every other row hides both icons
        // and the result panel.
        if (isResultMode && isPerson1 && script.isLeft()) {
            holder.imgShowResult1.setVisibility(View.VISIBLE);
            holder.imgShowResult2.setVisibility(View.GONE);

            setResultInfo(holder, script);

        } else if (isResultMode && !isPerson1 && !script.isLeft()) {
            holder.imgShowResult1.setVisibility(View.GONE);
            holder.imgShowResult2.setVisibility(View.VISIBLE);
            setResultInfo(holder, script);

        } else {
            holder.imgShowResult1.setVisibility(View.GONE);
            holder.imgShowResult2.setVisibility(View.GONE);
            holder.layoutResult.setVisibility(View.GONE);

        }

        // A new listener is attached on each bind, so it captures this row's current script and
        // position rather than those of an item the recycled view showed earlier.
        View.OnClickListener onClickListener = view -> {
            script.changeStateShowResult();
            notifyDataSetChanged();
            // Scrolls the tapped row to the top when it has just been expanded and sits at or
            // beyond the threshold. With itemEndScreen 6, position 5 gives 6 <= 6 and selects row
            // 5, while position 3 gives 6 <= 4 and does not scroll. The cast requires the parent
            // to be a ListView.
            if (itemEndScreen <= position + 1 && script.isShowResult()) {
                ((ListView) parent).setSelection(position);
            }

        };
        holder.imgShowResult1.setOnClickListener(onClickListener);
        holder.imgShowResult2.setOnClickListener(onClickListener);
    }

    private void setResultInfo(ViewHolder holder, TapeScript script) {
        // Both icons get the same drawable because only one of them is visible: the hide icon
        // while expanded and the show icon while collapsed.
        if (script.isShowResult()) {
            holder.layoutResult.setVisibility(View.VISIBLE);
            holder.imgShowResult1.setImageResource(R.drawable.ic_hide_result);
            holder.imgShowResult2.setImageResource(R.drawable.ic_hide_result);
            // An empty recognized speech is shown as a red error panel with no content text;
            // otherwise a green panel renders the stored result as HTML.
            if (StringUtil.isEmpty(script.getResultSpeech())) {
                holder.layoutResult.setBackgroundResource(R.drawable.bg_round_rect_red);
                holder.tvTitleResult.setText(R.string.result_title_error);
                holder.tvContentResult.setVisibility(View.GONE);
            } else {
                holder.layoutResult.setBackgroundResource(R.drawable.bg_round_rect_green);
                holder.tvTitleResult.setText(R.string.result_title);
                holder.tvContentResult.setVisibility(View.VISIBLE);
                holder.tvContentResult.setText(Html.fromHtml(script.getResultSpeech()));
            }
        } else {
            holder.layoutResult.setVisibility(View.GONE);
            holder.imgShowResult1.setImageResource(R.drawable.ic_show_result);
            holder.imgShowResult2.setImageResource(R.drawable.ic_show_result);
        }
    }

    private void setupLayoutWrapper(ViewHolder holder, TapeScript script) {
        // Left scripts use wrapper 1 and icon 1, and right scripts use wrapper 2 and icon 2. The
        // unused side is GONE, so it takes no space.
        if (script.isLeft()) {
            holder.layoutWrapper1.setVisibility(View.VISIBLE);
            holder.layoutWrapper2.setVisibility(View.GONE);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);
            holder.nameTextView1.setText(script.textEn);
        } else {
            holder.layoutWrapper1.setVisibility(View.GONE);
            holder.layoutWrapper2.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.GONE);
            holder.icon2.setVisibility(View.VISIBLE);
            holder.nameTextView2.setText(script.textEn);
        }
    }

    private void setBackgroundLayoutWrapper(ViewHolder holder, TapeScript script, int position) {
        // Picks a selected or a normal drawable by script type. Any type other than ROOT_LEFT,
        // SUB_LEFT and ROOT_RIGHT falls to default and is styled as a right sub-line.
        if (position == mHighlightPosition) {
            // Highlight tối hơn cho item hiện tại
            switch (script.getType()) {
                case TapeScript.ROOT_LEFT:
                    holder.layoutWrapper1.setBackgroundResource(R.drawable.bg_dialogue_gray_selected);

                    break;
                case TapeScript.SUB_LEFT:
                    holder.layoutWrapper1.setBackgroundResource(R.drawable.bg_dialogue_sub_gray_selected);
                    holder.icon1.setVisibility(View.INVISIBLE); // Ẩn icon nếu item được highlight
                    break;
                case TapeScript.ROOT_RIGHT:
                    holder.layoutWrapper2.setBackgroundResource(R.drawable.bg_dialogue_white_selected);

                    break;
                default:
                    holder.layoutWrapper2.setBackgroundResource(R.drawable.bg_dialogue_sub_white_selected);
                    holder.icon2.setVisibility(View.INVISIBLE); // Ẩn icon nếu item được highlight

                    break;
            }
        } else {
            // Không highlight
            switch (script.getType()) {
                case TapeScript.ROOT_LEFT:
                    holder.layoutWrapper1.setBackgroundResource(R.drawable.bg_dialogue_gray);

                    break;
                case TapeScript.SUB_LEFT:
                    holder.layoutWrapper1.setBackgroundResource(R.drawable.bg_dialogue_sub_gray);
                    // Sub-lines hide the speaker icon whether or not they are highlighted, and
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    holder.icon1.setVisibility(View.INVISIBLE);

                    break;
                case TapeScript.ROOT_RIGHT:
                    holder.layoutWrapper2.setBackgroundResource(R.drawable.bg_dialogue_white);

                    break;
                default:
                    holder.layoutWrapper2.setBackgroundResource(R.drawable.bg_dialogue_sub_white);

                    holder.icon2.setVisibility(View.INVISIBLE);

                    break;
            }
        }

    }


    // Phương thức để thay đổi highlight
    public void highlightScript(int position) {
        // Only one index is stored, so highlighting a new line drops the previous one once all
        // rows are rebound. The index must match a list position for any row to change.
        mHighlightPosition = position;
        notifyDataSetChanged();
    }

    // Phương thức để xóa highlight
    public void clearHighlight() {
        mHighlightPosition = -1;
        notifyDataSetChanged();
    }

}
