/*
 * Binds a list of shopping-cart entries to RecyclerView rows that show a rounded product image,
 * the goods name and a teaching-mode label. onCreateViewHolder inflates the row, the ViewHolder
 * looks up its three views once, and onBindViewHolder fills them from the entry at the bound
 * position.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

import java.util.List;

/**
 * 购物车------商品---适配器
 */
public class ShopCartValidAdapter extends RecyclerView.Adapter<ShopCartValidAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference rather than copied, so a caller's later edits appear after the adapter is
     * notified.
     */
    private List<ShoppingCartBean.ShoppingCartVOListBean> validList;

    public ShopCartValidAdapter(Context context, List<ShoppingCartBean.ShoppingCartVOListBean> validList) {
        this.context = context;
        this.validList = validList;
    }

    @NonNull
    @Override
    public ShopCartValidAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row XML's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.shop_valid__item, parent, false);
        return new ShopCartValidAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartValidAdapter.ViewHolder holder, int position) {
        ShoppingCartBean.ShoppingCartVOListBean shoppingCartVOListBean = validList.get(position);
        //商品图片，四角圆角
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        // The corner radius is 4 dp converted to device pixels. The memory cache stays on and only
        // the transformed result is written to disk. The same drawable serves as placeholder and
        // error image, so a missing or failed picture still leaves a default image.
        Glide.with(context).load(shoppingCartVOListBean.getShowPic()).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transformation)
                .error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(holder.iv_cartValid_image);
        //商品名称
        holder.tv_cartValid_name.setText(shoppingCartVOListBean.getGoodsName());
        //商品类型
        if(shoppingCartVOListBean.getType1() == 1){
            // type1 value 1 shows the face-to-face label and 2 the online label; any other value
            // leaves the text view as it was.
            holder.tv_cartValid_type.setText("面授");
        }else if(shoppingCartVOListBean.getType1() == 2){
            holder.tv_cartValid_type.setText("线上");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the live list size, so an empty list shows no rows.
        return validList.size();
    }

    /**
     * Caches the row's views at creation so that binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_cartValid_image;
        private final TextView tv_cartValid_name;
        private final TextView tv_cartValid_type;

        public ViewHolder(View view) {
            super(view);
            this.iv_cartValid_image = (ImageView) view.findViewById(R.id.iv_cartValid_image);
            this.tv_cartValid_name = (TextView) view.findViewById(R.id.tv_cartValid_name);
            this.tv_cartValid_type = (TextView) view.findViewById(R.id.tv_cartValid_type);
        }

    }
}
