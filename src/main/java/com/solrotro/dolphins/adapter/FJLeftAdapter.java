/*
 * Renders a list of FJBean names as selectable rows, drawing each row as checked or unchecked from
 * its isCheck flag. The adapter never changes isCheck itself. A tap only forwards the row position
 * to the Click listener, and the caller updates the beans and refreshes the list.
 */
package com.solrotro.dolphins.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.FJBean;

import java.util.List;

public class FJLeftAdapter extends RecyclerView.Adapter<FJLeftAdapter.ViewHolder> {
    private Context context;
    private List<FJBean> fjBeans;
    /**
     * Receives taps. It must be set through setClick before any row can be tapped, because onClick
     * calls it with no null check.
     */
    private Click click;

    public FJLeftAdapter(List<FJBean> fjBeans, Context context) {
        this.fjBeans = fjBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public FJLeftAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sx_left, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FJLeftAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A checked row shows the check icon with the highlight text color and grey background. An
        // unchecked row hides the icon with INVISIBLE, which keeps its space, and resets both
        // colors. Both branches set all three, so a recycled row never keeps a previous state.
        FJBean fjBean = fjBeans.get(position);
        holder.tv_left_name.setText(fjBean.name);
        if (fjBean.isCheck) {
            holder.iv_left_check.setVisibility(View.VISIBLE);
            holder.tv_left_name.setTextColor(Color.parseColor("#F39800"));
            holder.ll_left_bg.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            holder.iv_left_check.setVisibility(View.INVISIBLE);
            holder.tv_left_name.setTextColor(Color.parseColor("#333333"));
            holder.ll_left_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.ll_left_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured when this row was bound, not re-read at click
                // time.
                click.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fjBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_left_name;
        private final ImageView iv_left_check;
        private final LinearLayout ll_left_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_left_name = (TextView) itemView.findViewById(R.id.tv_left_name);
            iv_left_check = (ImageView) itemView.findViewById(R.id.iv_left_check);
            ll_left_bg = (LinearLayout) itemView.findViewById(R.id.ll_left_bg);
        }
    }

    public interface Click {
        void onItemClick(int position);
    }

    public void setClick(Click click) {
        this.click = click;
    }
}
