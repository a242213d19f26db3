/*
 * Shows up to six brand pictures from BrandListBean, each loaded through Glide with rounded
 * corners, and opens a page for the tapped brand. The list is kept by reference and getItemCount
 * caps it, so entries past index 5 are never bound.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.ui.GSItemActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.List;

public class HomeJGAdapter extends RecyclerView.Adapter<HomeJGAdapter.ViewHolder> {
   private List<BrandListBean> data;
   private Context context;

   public HomeJGAdapter(List<BrandListBean> data, Context context) {
      this.data = data;
      this.context = context;
   }

   @NonNull
   @Override
   public HomeJGAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.home_jg_item, parent, false);
      return new HomeJGAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull HomeJGAdapter.ViewHolder holder, int position) {
      // The transform is built on every bind, with a radius of 4 passed through
      // ActivityUtils.dip2px. Glide skips the memory cache, keeps the transformed resource on
      // disk, and shows zw_class while loading and on failure.
      CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
      transformation.setExceptCorner(false, false, false, false);
      Glide.with(context)
              .load(data.get(position).pic)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .transform(transformation)
              .error(R.drawable.zw_class)
              .placeholder(R.drawable.zw_class)
              .into(holder.iv_image);
      holder.iv_image.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Taps that DoubleClickUtils reports as a fast double click are dropped. An isChain of
            // 1 opens GSItemActivity with the bean's id as "id". Any other value opens
            // GSDetailsActivity with its shopId as "shopId".
            if (DoubleClickUtils.isFastDoubleClick()) return;
            if (data.get(position).isChain == 1 ){
               context.startActivity(new Intent(context, GSItemActivity.class).putExtra("id", data.get(position).id));
            }else {
               context.startActivity(new Intent(context, GSDetailsActivity.class).putExtra("shopId", data.get(position).shopId));
            }
         }
      });
   }

   @Override
   public int getItemCount() {
      // Ten beans give a count of 6, while four beans give 4.
      if (data.size() > 6 ){
         return 6;
      }
      return data.size();
   }

   public class ViewHolder extends RecyclerView.ViewHolder{
      private final ImageView iv_image;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         iv_image = itemView.findViewById(R.id.iv_image);
      }
   }

}
