/*
 * Binds point-history records to rows of R.layout.point_list. The title comes from the record's
 * type code, 1 to 6, and the time and the amount come straight from the record.
 */
package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.PointInfoBean;

public class PointInfoAdapter extends BaseQuickAdapter<PointInfoBean.PointInfosBean.ListBean, BaseViewHolder> {

    public PointInfoAdapter() {
        super(R.layout.point_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointInfoBean.PointInfosBean.ListBean listBean) {
        // Each type code maps to a fixed title. Only type 2 embeds the record's orderNum, and any
        // other code sets no title text.
        if (listBean.type==1){
            helper.setText(R.id.tv_title,"支付赠送学豆");
        }else if (listBean.type==2){
            helper.setText(R.id.tv_title,"购买课程送学豆（订单号"+listBean.orderNum+"）");
        }else if (listBean.type==3){
            helper.setText(R.id.tv_title,"退单学豆返还");
        }else if (listBean.type==4){
            helper.setText(R.id.tv_title,"签到送学豆");
        }else if (listBean.type==5){
            helper.setText(R.id.tv_title,"分享课程送学豆");
        }else if (listBean.type==6){
            helper.setText(R.id.tv_title,"完善个人资料送学豆");
        }
        helper.setText(R.id.tv_time,listBean.createTime);
        // Shows the amount with a leading plus sign, so a pointNum of 20 appears as "+20".
        helper.setText(R.id.tv_point,"+"+listBean.pointNum);
    }
}
