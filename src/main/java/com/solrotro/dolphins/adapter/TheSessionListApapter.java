package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.TheSessionListBean;
import com.solrotro.dolphins.utils.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TheSessionListApapter extends BaseQuickAdapter<TheSessionListBean, BaseViewHolder> {

    private Context context;

    public TheSessionListApapter(Context context, List<TheSessionListBean> data) {
        super(R.layout.item_thesessionlist, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TheSessionListBean item) {
        helper.setText(R.id.tv_name, item.getShopName())
                .setText(R.id.tv_message, item.getMessage());
        TextView tv_unreadMsgCount = helper.getView(R.id.tv_unreadMsgCount);
        View view_unreadMsgCount = helper.getView(R.id.view_unreadMsgCount);
        if (item.getUnreadMsgCount() == 0) {
            tv_unreadMsgCount.setVisibility(View.GONE);
            view_unreadMsgCount.setVisibility(View.GONE);
        } else if (item.getUnreadMsgCount() < 10) {
            tv_unreadMsgCount.setVisibility(View.VISIBLE);
            tv_unreadMsgCount.setText(item.getUnreadMsgCount() + "");
            view_unreadMsgCount.setVisibility(View.GONE);
        } else {
            tv_unreadMsgCount.setVisibility(View.GONE);
            view_unreadMsgCount.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_time, formatTime(item.getMsgTime()))
                .addOnClickListener(R.id.ll_main)
                .addOnClickListener(R.id.tv_add_setDel);
        CircleImageView imageView = helper.getView(R.id.ci_head);
        Glide.with(context)
                .load(item.getShopAvatarUrl())
                .error(R.mipmap.logo)
                .into(imageView);
    }

    private String formatTime(String msgTime) {
//需要转换成long类型
        long unixTimeStamp = Long.parseLong(msgTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(unixTimeStamp));///这里才是转换后的值
    }

}
