/*
 * Shows a list of strings as ranked rows. Each row's text comes straight from the list, the first
 * row is marked with the tv_hot_zd image, and every later row shows its position as a number. The
 * list is kept by reference, so getItemCount follows its current size.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;

import java.util.List;

public class GotArticlesAdapter extends RecyclerView.Adapter<GotArticlesAdapter.ViewHolder> {
   private List<String> articlesBeans;
   private Context context;
   public GotArticlesAdapter(List<String> articlesBeans, Context context) {
      this.articlesBeans = articlesBeans;
      this.context = context;
   }

   @NonNull
   @Override
   public GotArticlesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.got_articles_item, parent, false);
      return new GotArticlesAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull GotArticlesAdapter.ViewHolder holder, int position) {
      holder.tv_hot_context.setText(articlesBeans.get(position));
      // Position 0 shows the image and hides the number, and other rows do the reverse, so the
      // second string is labeled "1" and the third "2". Both branches set both views because
      // holders are reused.
      if (position == 0) {
         holder.tv_hot_zd.setVisibility(View.VISIBLE);
         holder.tv_hot_number.setVisibility(View.GONE);
      } else {
         holder.tv_hot_zd.setVisibility(View.GONE);
         holder.tv_hot_number.setVisibility(View.VISIBLE);
         holder.tv_hot_number.setText(position+"");
      }
   }

   @Override
   public int getItemCount() {
      return articlesBeans.size();
   }

   public class ViewHolder extends RecyclerView.ViewHolder{
      private final TextView tv_hot_number;
      private final ImageView tv_hot_zd;
      private final TextView tv_hot_context;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         tv_hot_number = itemView.findViewById(R.id.tv_hot_number);
         tv_hot_zd = itemView.findViewById(R.id.tv_hot_zd);
         tv_hot_context = itemView.findViewById(R.id.tv_hot_context);
      }
   }

}
