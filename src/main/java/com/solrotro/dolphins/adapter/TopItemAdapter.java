/*
 * RecyclerView adapter with one row per TopListBean, but rows read nothing from the beans. Each
 * row shows the fixed text field folded to three lines. Only position 1 shows its picture strip.
 * Tapping the text opens QuestionCommentActivity at position 0 and DynamicDetailsActivity
 * elsewhere, and the share view opens ForwardingActivity.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.TopListBean;
import com.solrotro.dolphins.ui.DynamicDetailsActivity;
import com.solrotro.dolphins.ui.ForwardingActivity;
import com.solrotro.dolphins.ui.QuestionCommentActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

import java.util.List;

public class TopItemAdapter extends RecyclerView.Adapter<TopItemAdapter.ViewHolder> {
    private List<TopListBean> topItemBeanList;
    private Context context;
    /**
     * Every row shows this same text regardless of its bean.
     */
    String text = "学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候," +
            "学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候,"+
            "学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候";

    public TopItemAdapter(List<TopListBean> topItemBeanList, Context context) {
        this.topItemBeanList = topItemBeanList;
        this.context = context;
    }

    boolean isExpandDescripe = false;  //描述内容默认不展开

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_item_dynamic, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //更改文本内容
        TextViewSpanUtil.toggleEllipsize(context, holder.tv_context, 3, text, "全文",
                R.color.color_app, isExpandDescripe);



        // Hidden first because holders are recycled; without it a holder that once showed position
        // 1 would keep its pictures at other positions.
        holder.ll_pic.setVisibility(View.GONE);

        if (position == 0) {

        }else if (position == 1) {
            holder.ll_pic.setVisibility(View.VISIBLE);
        }


        holder.tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position given at bind time; this is rebound whenever onBindViewHolder
                // runs for the holder again.
                if (position == 0) {
                    ActivityUtils.skipActivity(context, QuestionCommentActivity.class);
                } else {
                    ActivityUtils.skipActivity(context, DynamicDetailsActivity.class);

                }
            }
        });
        holder.tv_shear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.skipActivity(context, ForwardingActivity.class);

            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, even though the list's contents are not read.
        return topItemBeanList.size();
    }


    /**
     * Looks up the three views once per holder, so binding reuses them instead of searching the
     * layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_context;
        private final LinearLayout ll_pic;
        private final TextView tv_shear;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_context = itemView.findViewById(R.id.tv_context);
            ll_pic = itemView.findViewById(R.id.ll_pic);
            tv_shear = itemView.findViewById(R.id.tv_shear);
        }
    }


}
