/*
 * Shows a right-hand list of ClassBean names, colored orange when isCheck is set and dark
 * otherwise. It reports taps through OnClickItem with both the bean's id and its position. Unlike
 * the left list, a tap with no listener set does nothing.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassBean;

import java.util.List;

public class HomeSXRightAdapter extends RecyclerView.Adapter<HomeSXRightAdapter.ViewHolder> {
   private Context context;
   private List<ClassBean> data;
   private OnClickItem onClickItem;

   public HomeSXRightAdapter(List<ClassBean> data, Context context) {
      this.data = data;
      this.context = context;
   }

   @NonNull
   @Override
   public HomeSXRightAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_sx_right, parent, false);
      return new HomeSXRightAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull HomeSXRightAdapter.ViewHolder holder, int position) {
      final ClassBean classBean = data.get(position);
      holder.tv_right_name.setText(classBean.getName());
      // Both colors are set explicitly so a reused holder drops the previous item's highlight.
      if (classBean.isCheck) {
         holder.tv_right_name.setTextColor(Color.parseColor("#F39800"));
      } else {
         holder.tv_right_name.setTextColor(Color.parseColor("#333333"));
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The bean is captured at bind time, so the id sent is the one this row showed when it
            // was bound.
            if (onClickItem != null) onClickItem.onClick(classBean.getId(), position);
         }
      });
   }

   @Override
   public int getItemCount() {
      return data.size();
   }

   public class ViewHolder extends RecyclerView.ViewHolder {
      private final TextView tv_right_name;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         tv_right_name = itemView.findViewById(R.id.tv_right_name);
      }
   }

   public void setOnClickItem(OnClickItem onClickItem) {
      this.onClickItem = onClickItem;
   }

   /**
    * Receives the tapped bean's id first and its position second.
    */
   public interface OnClickItem {
      void onClick(int id, int position);
   }

}
