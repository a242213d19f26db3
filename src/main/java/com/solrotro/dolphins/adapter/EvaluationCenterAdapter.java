/*
 * Shows one row per EvaluationCenterBean: store name, product picture and name, star rating,
 * review text, up to three review images with a count label, and a type label. onCreateViewHolder
 * inflates evaluation_center_item, and ViewHolder looks up the row's views once. onBindViewHolder
 * then fills them from list at the bound position. Review images pass through the image field,
 * which every bind clears and refills from the bean's comma-separated pic string before the
 * image-slot layout is chosen. Tapping the store name opens GSDetailsActivity for that row's shop.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xl.ratingbar.MyRatingBar;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.EvaluationCenterBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class EvaluationCenterAdapter extends RecyclerView.Adapter<EvaluationCenterAdapter.ViewHolder> {
    /**
     * Backing rows. getItemCount reads its size and each bind reads one element, so the caller
     * owns the list and must notify the adapter after changing it.
     */
    private List<EvaluationCenterBean> list;
    private Context context;
    private CommentsImageAdapter commentsImageAdapter;
    /**
     * Scratch list shared by all binds. onBindViewHolder clears and refills it on each call, so it
     * only holds the URLs of the row being bound at that moment.
     */
    private List<String> image = new ArrayList<>();

    public EvaluationCenterAdapter(List<EvaluationCenterBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public EvaluationCenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluation_center_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Binds one row, rewriting each view from the bean at position; the type label is written only
     * when type is 1 or 2.
     */
    @Override
    public void onBindViewHolder(@NonNull EvaluationCenterAdapter.ViewHolder holder, int position) {
        //店名
        EvaluationCenterBean evaluationCenterBean = list.get(position);
        holder.tv_evaluation_storeName.setText(evaluationCenterBean.shopName);

        //商品信息
        //图片
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) bypasses Glide's memory cache and DiskCacheStrategy.RESOURCE keeps
        // the transformed result on disk, while zw_class shows during loading and on failure. Only
        // the product picture goes through the CornerTransform; review images load without it.
        Glide.with(context).load(evaluationCenterBean.productPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(holder.iv_evaluation_classPic);
        //品名
        holder.tv_evaluation_className.setText(evaluationCenterBean.goodsName);
        //评星
        holder.mrb_start.setStar(evaluationCenterBean.evaluate);

        //评论
        if (evaluationCenterBean.content != null && !evaluationCenterBean.content.isEmpty()) {
            // Null or empty content clears the text instead, so a reused row never keeps a
            // previous review.
            holder.tv_evaluation_comment.setText(evaluationCenterBean.content);
        } else {
            holder.tv_evaluation_comment.setText("");
        }
        //评论图片
        image.clear();
        // The list was just cleared. The regex "\\," matches a literal comma, and String.split
        // drops trailing empty pieces, so "a,b,c," yields three URLs.
        if (evaluationCenterBean.pic != null) {
            String[] split = evaluationCenterBean.pic.split("\\,");
            for (int i = 0; i < split.length; i++) {
                image.add(split[i]);
            }
        } else {
            // With no pic, all three slots are hidden here. image stays empty, so none of the slot
            // branches below runs and the count label is hidden.
            holder.iv_image2.setVisibility(View.GONE);
            holder.iv_image3.setVisibility(View.GONE);
            holder.iv_image1.setVisibility(View.GONE);
        }

        //3张以上图片显示多少张
        if (image.size() > 3) {
            // Shown only above three images, since there are only three slots. For example,
            // "a,b,c,d,e" gives 5 entries: the label reads 5 with its suffix, and the first three
            // load into the slots.
            holder.tv_page.setVisibility(View.VISIBLE);
            holder.tv_page.setText(image.size() + "张");
        } else {
            holder.tv_page.setVisibility(View.GONE);
        }

        // Slot visibility follows the count: one image shows slot 1, two show slots 1 and 2, and
        // three or more show all three. A count of zero matches no branch.
        if (image.size() == 1) {
            holder.iv_image1.setVisibility(View.VISIBLE);
            holder.iv_image2.setVisibility(View.GONE);
            holder.iv_image3.setVisibility(View.GONE);
            Glide.with(context).load(image.get(0))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.zw_class)
                    .placeholder(R.drawable.zw_class)
                    .into(holder.iv_image1);
        } else if (image.size() == 2) {
            holder.iv_image1.setVisibility(View.VISIBLE);
            holder.iv_image2.setVisibility(View.VISIBLE);
            holder.iv_image3.setVisibility(View.GONE);
            Glide.with(context).load(image.get(0))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.zw_class)
                    .placeholder(R.drawable.zw_class)
                    .into(holder.iv_image1);
            Glide.with(context).load(image.get(1))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.zw_class)
                    .placeholder(R.drawable.zw_class)
                    .into(holder.iv_image2);
        } else if (image.size() >= 3) {
            holder.iv_image1.setVisibility(View.VISIBLE);
            holder.iv_image2.setVisibility(View.VISIBLE);
            holder.iv_image3.setVisibility(View.VISIBLE);
            // The loop runs over every URL, but only j of 0, 1 and 2 loads anything. Entries past
            // the third are counted in the label and not displayed.
            for (int j = 0; j < image.size(); j++) {
                if (j == 0) {
                    Glide.with(context).load(image.get(j))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.zw_class)
                            .placeholder(R.drawable.zw_class)
                            .into(holder.iv_image1);
                } else if (j == 1) {
                    Glide.with(context).load(image.get(j))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.zw_class)
                            .placeholder(R.drawable.zw_class)
                            .into(holder.iv_image2);
                } else if (j == 2) {
                    Glide.with(context).load(image.get(j))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.zw_class)
                            .placeholder(R.drawable.zw_class)
                            .into(holder.iv_image3);
                }
            }
        }

        // Types 1 and 2 map to the two fixed labels; other values leave the text untouched.
        if (evaluationCenterBean.type == 1) {
            holder.tv_evaluation_type.setText("面授");
        } else if (evaluationCenterBean.type == 2) {
            holder.tv_evaluation_type.setText("线上");
        }
        //点击店铺
        holder.tv_evaluation_storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures this row's bean, so the
                // shopId extra comes from the bean this holder was last bound to.
                context.startActivity(new Intent(context, GSDetailsActivity.class).putExtra("shopId", evaluationCenterBean.shopId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's view references from findViewById, so binds never search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_evaluation_storeName;
        private final ImageView iv_evaluation_classPic;
        private final TextView tv_evaluation_className;
        private final MyRatingBar mrb_start;
        private final TextView tv_evaluation_comment;
        private final TextView tv_evaluation_type;
        private final ImageView iv_image1;
        private final ImageView iv_image2;
        private final ImageView iv_image3;
        private final TextView tv_page;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_evaluation_storeName = itemView.findViewById(R.id.tv_evaluation_storeName);
            iv_evaluation_classPic = itemView.findViewById(R.id.iv_evaluation_classPic);
            tv_evaluation_className = itemView.findViewById(R.id.tv_evaluation_className);
            mrb_start = itemView.findViewById(R.id.mrb_start);
            tv_evaluation_comment = itemView.findViewById(R.id.tv_evaluation_comment);
            tv_evaluation_type = itemView.findViewById(R.id.tv_evaluation_type);
            iv_image1 = itemView.findViewById(R.id.iv_image1);
            iv_image2 = itemView.findViewById(R.id.iv_image2);
            iv_image3 = itemView.findViewById(R.id.iv_image3);
            tv_page = itemView.findViewById(R.id.tv_page);
        }
    }
}
