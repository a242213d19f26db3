package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.VerifyOrderBean;

import java.util.List;

public class SubmitOrderOneAdapter extends RecyclerView.Adapter<SubmitOrderOneAdapter.ViewHolder> {
    private Context context;
    private List<VerifyOrderBean.VerifyVOSBean> verifyVOS;
    private int productId;
    public SubmitOrderOneAdapter(Context context, List<VerifyOrderBean.VerifyVOSBean> verifyVOS,int productId) {
        this.context = context;
        this.verifyVOS = verifyVOS;
        this.productId = productId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.submit_order_one, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VerifyOrderBean.VerifyVOSBean verifyVOSBean = verifyVOS.get(position);
        SubmitOrderTwoAdapter submitOrderTwoAdapter = new SubmitOrderTwoAdapter(context,verifyVOSBean.getVerifyCartVOS(),productId);
        holder.rv_submitOne_class.setAdapter(submitOrderTwoAdapter);
        holder.tv_submitOne_name.setText(verifyVOSBean.getShopName());
        submitOrderTwoAdapter.setOnNumberChange(new SubmitOrderTwoAdapter.OnNumberChange() {
            @Override
            public void onNumber(int number) {
                if (onNumberChange != null) {
                    onNumberChange.onNumber(number);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return verifyVOS.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv_submitOne_class;
        private final TextView tv_submitOne_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rv_submitOne_class = itemView.findViewById(R.id.rv_submitOne_class);
            tv_submitOne_name = itemView.findViewById(R.id.tv_submitOne_name);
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
