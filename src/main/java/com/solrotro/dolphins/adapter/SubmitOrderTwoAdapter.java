package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VerifyOrderBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.MyAddSubView;

import java.util.List;

public class SubmitOrderTwoAdapter extends RecyclerView.Adapter<SubmitOrderTwoAdapter.ViewHolder> {
    private Context context;
    private List<VerifyOrderBean.VerifyVOSBean.VerifyCartVOSBean> verifyCartVOS;
    private int productId;
    public SubmitOrderTwoAdapter(Context context, List<VerifyOrderBean.VerifyVOSBean.VerifyCartVOSBean> verifyCartVOS,int productId) {
        this.context = context;
        this.verifyCartVOS = verifyCartVOS;
        this.productId = productId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.submit_order_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VerifyOrderBean.VerifyVOSBean.VerifyCartVOSBean verifyCartVOSBean = verifyCartVOS.get(position);
        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(context).load(verifyCartVOSBean.getShowPic()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(transformation).error(R.drawable.zw_class).placeholder(R.drawable.zw_class).into(holder.iv_submitTwo_pic);
        if (verifyCartVOSBean.getType1() == 1) {
            holder.tv_submitTwo_type1.setText("面授");
        } else if (verifyCartVOSBean.getType1() == 2) {
            holder.tv_submitTwo_type1.setText("线上");
        }
        holder.tv_submitTwo_title.setText(verifyCartVOSBean.getGoodsName());
        holder.tv_submitTwo_time.setText(verifyCartVOSBean.getStartDate() + "-" + verifyCartVOSBean.getEndDate());
        holder.tv_submitTwo_jiang.setText("共" + verifyCartVOSBean.getClassNum() + "讲");
        holder.tv_submitTwo_price.setText(verifyCartVOSBean.getNowPrice().stripTrailingZeros().toPlainString());
        if (productId == 0) {
            holder.mab_submitTwo_cartNum.setVisibility(View.GONE);
            holder.ll_submitTwo_cart.setVisibility(View.VISIBLE);
            holder.tv_submitTwo_num.setText(verifyCartVOSBean.getNum() + "");
        } else {
            holder.mab_submitTwo_cartNum.setVisibility(View.VISIBLE);
            holder.ll_submitTwo_cart.setVisibility(View.GONE);
            holder.mab_submitTwo_cartNum.setNumber(verifyCartVOSBean.getNum());
        }


        holder.mab_submitTwo_cartNum.setOnNumberChangeListener(new MyAddSubView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number, int flag) {
                if (onNumberChange != null) {
                    int i;
                    if (flag == MyAddSubView.SUB) {
                        i = number-1;
                    } else i = number+1;
                    onNumberChange.onNumber(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return verifyCartVOS.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_submitTwo_pic;
        private final TextView tv_submitTwo_type1;
        private final TextView tv_submitTwo_title;
        private final TextView tv_submitTwo_time;
        private final TextView tv_submitTwo_jiang;
        private final TextView tv_submitTwo_price;
        private final TextView tv_submitTwo_num;
        private final MyAddSubView mab_submitTwo_cartNum;
        private final LinearLayout ll_submitTwo_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_submitTwo_pic = itemView.findViewById(R.id.iv_submitTwo_pic);
            tv_submitTwo_type1 = itemView.findViewById(R.id.tv_submitTwo_type1);
            tv_submitTwo_title = itemView.findViewById(R.id.tv_submitTwo_title);
            tv_submitTwo_time = itemView.findViewById(R.id.tv_submitTwo_time);
            tv_submitTwo_jiang = itemView.findViewById(R.id.tv_submitTwo_jiang);
            tv_submitTwo_price = itemView.findViewById(R.id.tv_submitTwo_price);
            tv_submitTwo_num = itemView.findViewById(R.id.tv_submitTwo_num);
            mab_submitTwo_cartNum = itemView.findViewById(R.id.mab_submitTwo_cartNum);
            ll_submitTwo_cart = itemView.findViewById(R.id.ll_submitTwo_cart);
        }
    }
    private OnNumberChange onNumberChange;
    //    设置数量变化监听的方法
    public void setOnNumberChange(OnNumberChange onNumberChange) {
        this.onNumberChange = onNumberChange;
    }

    //    数量变化监听接口
    public interface OnNumberChange {
        void onNumber(int number);
    }
}
