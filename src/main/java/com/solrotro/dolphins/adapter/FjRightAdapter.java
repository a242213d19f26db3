/*
 * Shows FJBean.FJRightBean entries as text rows, colors each row by its isCheck flag and forwards
 * taps to an optional OnClickItem listener. Selection is only read from the beans; the caller
 * changes isCheck and refreshes the list. Rows with id 1011 get a metre suffix on their name.
 */
package com.solrotro.dolphins.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.FJBean;

import java.util.List;

public class FjRightAdapter extends RecyclerView.Adapter<FjRightAdapter.ViewHolder> {
    private Context context;
    private OnClickItem onClickItem;

    /**
     * Package-private list shared with the caller. Binds and getItemCount read it directly.
     */
    List<FJBean.FJRightBean> districts;

    public FjRightAdapter(List<FJBean.FJRightBean> districts, Context context) {
        this.districts = districts;
        this.context = context;
    }

    @NonNull
    @Override
    public FjRightAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sx_right, parent, false);

        return new FjRightAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FjRightAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        FJBean.FJRightBean fjRightBean = districts.get(position);

        // Only id 1011 gets the suffix, and within it the entry whose name equals the fixed label
        // keeps its plain name. For example, a 1011 entry named "500" displays as "500米". Any
        // other id shows its name unchanged.
        if (fjRightBean.id == 1011) {
            if (fjRightBean.name.equals("附近【智能排序】")) {
                holder.tv_right_name.setText(fjRightBean.name);
            } else {
                holder.tv_right_name.setText(fjRightBean.name + "米");
            }
        } else {
            holder.tv_right_name.setText(fjRightBean.name);
        }
        //选中
        if (fjRightBean.isCheck) {
            holder.tv_right_name.setTextColor(Color.parseColor("#F39800"));
        } else {
            holder.tv_right_name.setTextColor(Color.parseColor("#333333"));
        }
        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing. position is the one
                // captured at bind time.
                if (onClickItem != null) {
                    onClickItem.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_right_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_right_name = (TextView) itemView.findViewById(R.id.tv_right_name);
        }
    }

    public void setOnClickItem(FjRightAdapter.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onClick(int position);
    }
}
