/*
 * Lists ClassDetailsBean.ProductDetailsVOSBean entries as numbered rows, each with its name and a
 * learning time formatted by DateUtils.getDatemd2. The type passed to the constructor decides,
 * through getItemCount, whether the list is capped at three rows or shown in full.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassDetailsBean;
import com.solrotro.dolphins.utils.DateUtils;

import java.util.List;

public class ClassDetailsClassAdapter extends RecyclerView.Adapter<ClassDetailsClassAdapter.ViewHolder> {

    private List<ClassDetailsBean.ProductDetailsVOSBean> productDetailsVOS;
    private int type;
    private Context context;

    public ClassDetailsClassAdapter(Context context, List<ClassDetailsBean.ProductDetailsVOSBean> productDetailsVOS,int type) {
        this.context = context;
        this.productDetailsVOS = productDetailsVOS;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_dateils_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Numbering is one-based from the adapter position, so position 0 shows 1 between the
        // literal prefix and suffix.
        viewHolder.tv_num.setText("第"+(i+1)+"讲");
        viewHolder.tv_title.setText(productDetailsVOS.get(i).getName());
        viewHolder.tv_time.setText(DateUtils.getDatemd2(productDetailsVOS.get(i).getLearningTime()));
    }

    @Override
    public int getItemCount() {
        // With type 1, at most three rows show: five entries give 3 and two entries give 2. Any
        // other type shows every entry.
        if (type==1){
            if (productDetailsVOS.size()>3){
                return 3;
            }else {
                return productDetailsVOS.size();
            }
        }else {
            return productDetailsVOS.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_num;
        private final TextView tv_title;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
