/*
 * Turns a list of BrowseHistoryBean entries into rows inflated from browe_history_item. Each
 * entry's isTag flag decides whether the row's checkbox shows. When a ViewHolder is built, it
 * records the two badge TextViews' text, colors and backgrounds as the layout defines them.
 * onBindViewHolder restores those defaults first and then applies any styling for that position.
 * The styling depends only on the adapter position: positions 0 to 4 each get a fixed look, and
 * every later position keeps the layout defaults.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.BrowseHistoryBean;

import java.util.List;

public class BrowseHistoryAdapter extends RecyclerView.Adapter<BrowseHistoryAdapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount and binding read the caller's current list; the caller
     * must still notify the adapter after changing it.
     */
    private List<BrowseHistoryBean> browseHistoryBeans;
    private Context context;

    public BrowseHistoryAdapter(List<BrowseHistoryBean> browseHistoryBeans, Context context) {
        this.browseHistoryBeans = browseHistoryBeans;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.browe_history_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // isTag true shows the checkbox. The else branch hides it with GONE, so a recycled row
        // that showed it earlier does not keep it.
        if (browseHistoryBeans.get(i).isTag){
            viewHolder.cb_browseHis_check.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cb_browseHis_check.setVisibility(View.GONE);
        }
        // Restores every badge view to the values the ViewHolder saved, because a recycled holder
        // keeps whatever its last bind set. For example, a holder that hid both badges at position
        // 3 and is rebound at position 6 would otherwise stay hidden.
        viewHolder.ll_browseHis_gq.setVisibility(View.GONE);
        viewHolder.ll_browseHis_bgq.setVisibility(View.VISIBLE);
        viewHolder.tv_browseHis_typeOne.setVisibility(View.VISIBLE);
        viewHolder.tv_browseHis_typeTwo.setVisibility(View.VISIBLE);
        viewHolder.tv_browseHis_typeOne.setText(viewHolder.defaultTextOne);
        viewHolder.tv_browseHis_typeOne.setTextColor(viewHolder.defaultColorsOne);
        viewHolder.tv_browseHis_typeOne.setBackground(viewHolder.defaultBgOne);
        viewHolder.tv_browseHis_typeTwo.setText(viewHolder.defaultTextTwo);
        viewHolder.tv_browseHis_typeTwo.setTextColor(viewHolder.defaultColorsTwo);
        viewHolder.tv_browseHis_typeTwo.setBackground(viewHolder.defaultBgTwo);
        // Only positions 0, 1 and 2 replace the text, text color and background of both badges,
        // each with its own literal text, color and left/right drawable pair.
        if (i==0){
            viewHolder.tv_browseHis_typeOne.setText("券");
            viewHolder.tv_browseHis_typeOne.setTextColor(Color.parseColor("#EC652B"));
            viewHolder.tv_browseHis_typeOne.setBackgroundResource(R.drawable.order_one_left);
            viewHolder.tv_browseHis_typeTwo.setText("领优惠券");
            viewHolder.tv_browseHis_typeTwo.setTextColor(Color.parseColor("#EC652B"));
            viewHolder.tv_browseHis_typeTwo.setBackgroundResource(R.drawable.order_one_right);
        }else if (i==1){
            viewHolder.tv_browseHis_typeOne.setText("团");
            viewHolder.tv_browseHis_typeOne.setTextColor(Color.parseColor("#4BBCFE"));
            viewHolder.tv_browseHis_typeOne.setBackgroundResource(R.drawable.order_two_left);
            viewHolder.tv_browseHis_typeTwo.setText("2人成团");
            viewHolder.tv_browseHis_typeTwo.setTextColor(Color.parseColor("#4BBCFE"));
            viewHolder.tv_browseHis_typeTwo.setBackgroundResource(R.drawable.order_two_right);
        }else if (i==2){
            viewHolder.tv_browseHis_typeOne.setText("秒");
            viewHolder.tv_browseHis_typeOne.setTextColor(Color.parseColor("#E94B37"));
            viewHolder.tv_browseHis_typeOne.setBackgroundResource(R.drawable.order_three_left);
            viewHolder.tv_browseHis_typeTwo.setText("距结束还剩05:12:24");
            viewHolder.tv_browseHis_typeTwo.setTextColor(Color.parseColor("#E94B37"));
            viewHolder.tv_browseHis_typeTwo.setBackgroundResource(R.drawable.order_three_right);
        }else if (i==3){
            // Position 3 hides both badges but leaves ll_browseHis_bgq visible.
            viewHolder.tv_browseHis_typeOne.setVisibility(View.GONE);
            viewHolder.tv_browseHis_typeTwo.setVisibility(View.GONE);
        }else if (i==4){
            // Position 4 swaps the two containers, showing ll_browseHis_gq in place of
            // ll_browseHis_bgq.
            viewHolder.ll_browseHis_gq.setVisibility(View.VISIBLE);
            viewHolder.ll_browseHis_bgq.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return browseHistoryBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cb_browseHis_check;
        private final TextView tv_browseHis_typeOne,tv_browseHis_typeTwo;
        private final LinearLayout ll_browseHis_gq,ll_browseHis_bgq;
        private final CharSequence defaultTextOne,defaultTextTwo;
        private final ColorStateList defaultColorsOne,defaultColorsTwo;
        private final Drawable defaultBgOne,defaultBgTwo;

        /**
         * Looks up the row views once, then snapshots the two badges' text, text colors and
         * backgrounds as inflated. These snapshots are what onBindViewHolder restores on every
         * bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_browseHis_check = itemView.findViewById(R.id.cb_browseHis_check);
            tv_browseHis_typeOne = itemView.findViewById(R.id.tv_browseHis_typeOne);
            tv_browseHis_typeTwo = itemView.findViewById(R.id.tv_browseHis_typeTwo);
            ll_browseHis_gq = itemView.findViewById(R.id.ll_browseHis_gq);
            ll_browseHis_bgq = itemView.findViewById(R.id.ll_browseHis_bgq);
            defaultTextOne = tv_browseHis_typeOne.getText();
            defaultTextTwo = tv_browseHis_typeTwo.getText();
            defaultColorsOne = tv_browseHis_typeOne.getTextColors();
            defaultColorsTwo = tv_browseHis_typeTwo.getTextColors();
            defaultBgOne = tv_browseHis_typeOne.getBackground();
            defaultBgTwo = tv_browseHis_typeTwo.getBackground();
        }
    }
}
