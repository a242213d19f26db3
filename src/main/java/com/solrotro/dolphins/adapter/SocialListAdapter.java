/*
 * Shows a contact list grouped by first letter. Each row has a circular avatar, a name and at most
 * one of three follow-state buttons, and a letter header plus divider appears only where the
 * letter changes from the row above. onBindViewHolder uses letterCompareSection to decide on the
 * header, resets the follow buttons, and forwards clicks to the onCLick callback set through
 * setmOnCLick with the holder's current layout position.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.SocialListBean;

import java.io.IOException;
import java.util.List;

public class SocialListAdapter extends RecyclerView.Adapter<SocialListAdapter.MyViewHolder> {
    /**
     * These fields are public and can also be filled by their setters below.
     */
    public MyItemOnClickListener mListener;//item接口
    public MyItemOnLongClickListener mLongListener;//item长按接口

    private Context mContext;
    private List<SocialListBean> mContact;
    /**
     * Every click listener calls this directly, so it must be set before rows are tapped.
     */
    private onCLick mOnCLick;

    public SocialListAdapter(List<SocialListBean> mContact, Context mContext) {
        this.mContext = mContext;
        this.mContact = mContact;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context into the item_social_list layout.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_list, parent, false);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //收起
        holder.tv_focus.setVisibility(View.GONE);
        // The three follow buttons are hidden first so that a recycled holder does not keep the
        // previous entry's button.
        holder.tv_has_focused.setVisibility(View.GONE);
        holder.tv_focus_each_other.setVisibility(View.GONE);

        //获取数据
        String name = String.valueOf(mContact.get(position).getName());
        // String.valueOf gives the text "null" for a null name, avatar or letter; the avatar
        // string is used only when the raw value is non-null.
        String avatarUrl = String.valueOf(mContact.get(position).getAvatar());
        String letter = String.valueOf(mContact.get(position).getLetter());
        // A circular, uncached avatar load with person_ic as placeholder and error image.
        if (mContact.get(position).getAvatar() != null) {
            Glide.with(mContext)
                    .load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .skipMemoryCache(true)//不使用内存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘
                    .error(R.drawable.person_ic)//失败加载图片
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.person_ic)//加载完成前图片
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.img_social_pic);
        } else {
            // Cancels any pending load for the view's earlier entry before the default avatar is
            // set.
            Glide.with(mContext).clear(holder.img_social_pic);
            holder.img_social_pic.setImageResource(R.drawable.person_ic);
        }
        // The header and divider show together when the letter differs from the row above. For
        // letters A, A, B, row 0 shows header A, row 1 shows none and row 2 shows header B.
        if (!letterCompareSection(position)) {//第一个字母
            holder.tv_letter.setText(letter);
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.view_social_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_social_line.setVisibility(View.GONE);
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_social_name.setText(name);
        // The letter is set again after the branch, so the header always holds this row's letter
        // even while hidden.
        holder.tv_letter.setText(letter);
        // Status 2 shows mutual follow; status 1 shows the followed button for type 1 or the
        // follow button for type 2; other values show none.
        if (mContact.get(position).getStatus() == 2) {//互相关注
            holder.tv_focus_each_other.setVisibility(View.VISIBLE);
        } else if (mContact.get(position).getStatus() == 1) {//已关注
            if (mContact.get(position).getType() == 1) {
                holder.tv_has_focused.setVisibility(View.VISIBLE);
            } else if (mContact.get(position).getType() == 2) {
                holder.tv_focus.setVisibility(View.VISIBLE);
            }
        }
        //设置item的点击事件
        holder.tv_focus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the row's current place
                // in the layout.
                mOnCLick.onFocusClick(holder.getLayoutPosition());
            }
        });
        holder.tv_has_focused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnCLick.onUpdateFocusClick(holder.getLayoutPosition());
            }
        });
        holder.tv_focus_each_other.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnCLick.onEachUpdateFocusClick(holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnCLick.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContact.size();
    }

    /**
     * 判断与上一项的首字母是否相同
     */
    private Boolean letterCompareSection(int position) {
        // Position 0 always counts as a new letter, so the first row always gets a header.
        if (position == 0) {
            return false;
        } else {
            // Compares with the entry just above, so a letter yields one header only when its
            // entries are adjacent. The current entry's letter must be non-null for equals to be
            // called; a null letter above simply compares unequal.
            return mContact.get(position).getLetter().equals(mContact.get(position - 1).getLetter());
        }
    }

    /**
     * Static holder that caches the row's seven views, including the letter header.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_social_name;
        private TextView tv_focus;
        private TextView tv_has_focused;
        private TextView tv_focus_each_other;
        private ImageView img_social_pic;
        private View view_social_line;
        private TextView tv_letter;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_letter = (TextView) itemLayoutView.findViewById(R.id.tv_letter);
            tv_social_name = (TextView) itemLayoutView.findViewById(R.id.tv_social_name);
            tv_focus = (TextView) itemLayoutView.findViewById(R.id.tv_focus);
            tv_has_focused = (TextView) itemLayoutView.findViewById(R.id.tv_has_focused);
            tv_focus_each_other = (TextView) itemLayoutView.findViewById(R.id.tv_focus_each_other);
            img_social_pic = (ImageView) itemLayoutView.findViewById(R.id.img_social_pic);
            view_social_line = itemLayoutView.findViewById(R.id.view_social_line);
        }
    }

    public void setOnItemClickListener(MyItemOnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setOnItemLongClickListener(MyItemOnLongClickListener longClickListener) {
        this.mLongListener = longClickListener;
    }

    /**
     * Stores the single callback for row and button clicks; a later call replaces the earlier one.
     */
    public void setmOnCLick(onCLick onCLick) {
        mOnCLick = onCLick;
    }

    /**
     * Each method receives a position into mContact, and the caller looks up the entry itself.
     */
    public interface onCLick {
        void onItemClick(int position);

        void onFocusClick(int position);

        void onEachUpdateFocusClick(int position);

        void onUpdateFocusClick(int position);
    }

    /**
     * Both interfaces pass the view and the entry and may throw IOException.
     */
    public interface MyItemOnClickListener {
        void onItemOnClick(View view, SocialListBean bean) throws IOException;
    }

    public interface MyItemOnLongClickListener {
        void onItemLongClick(View view, SocialListBean bean) throws IOException;
    }
}
