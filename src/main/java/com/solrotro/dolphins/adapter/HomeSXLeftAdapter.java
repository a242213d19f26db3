/*
 * Drives a left-hand category list of ClassBean rows. Each row's check icon, text color and
 * background follow the bean's isCheck flag, and a tap passes the row's position to the Click
 * callback. The adapter never changes isCheck itself, so the caller must update the flags and
 * notify the adapter to move the highlight.
 */
package com.solrotro.dolphins.adapter;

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
import com.solrotro.dolphins.bean.ClassBean;

import java.util.List;

public class HomeSXLeftAdapter extends RecyclerView.Adapter<HomeSXLeftAdapter.ViewHolder> {
   private Context context;
   private List<ClassBean> data;

   public HomeSXLeftAdapter(List<ClassBean> data, Context context) {
      this.data = data;
      this.context = context;
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sx_left, parent, false);
      return new ViewHolder(inflate);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
      ClassBean classBean = data.get(position);
      holder.tv_left_name.setText(classBean.getName());
      // A checked row shows the icon with orange text on a light grey background. An unchecked one
      // keeps the icon INVISIBLE, so its space stays, with dark text on white. Both branches set
      // every view because holders are reused.
      if (classBean.isCheck) {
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
            // Nothing checks click for null here, so setClick must be called before any row can be
            // tapped.
            click.onItemClick(position);

         }
      });
   }

   @Override
   public int getItemCount() {
      return data.size();
   }

   public class ViewHolder extends RecyclerView.ViewHolder {
      private final TextView tv_left_name;
      private final ImageView iv_left_check;
      private final LinearLayout ll_left_bg;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         tv_left_name = itemView.findViewById(R.id.tv_left_name);
         iv_left_check = itemView.findViewById(R.id.iv_left_check);
         ll_left_bg = itemView.findViewById(R.id.ll_left_bg);
      }
   }

   private Click click;

   public void setClick(Click click) {
      this.click = click;
   }

   public interface Click {
      void onItemClick(int position);
   }

}
