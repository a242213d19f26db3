package com.solrotro.dolphins.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassDetailsBean;

import java.math.BigDecimal;

/**
 * Coupons of a course in the coupon sheet: the discount, the spend threshold and whether the
 * user has taken it (isGet 1) or can take it.
 */
public class YHQAlertAdapter extends BaseQuickAdapter<ClassDetailsBean.CouponVOSBean, BaseViewHolder> {

    public YHQAlertAdapter() {
        super(R.layout.yhq_alert_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailsBean.CouponVOSBean item) {
        helper.setText(R.id.tv_yhqItem_money, "¥" + plain(item.getDiscounts()));
        helper.setText(R.id.tv_yhqItem_standard, "满" + plain(item.getStandard()) + "减" + plain(item.getDiscounts()));
        Integer isGet = item.getIsGet();
        helper.setText(R.id.tv_yhqItem_btn, isGet != null && isGet == 1 ? "已领取" : "领取");
    }

    /** 10.00 gives "10", 5.50 gives "5.5", null gives "0". */
    static String plain(BigDecimal value) {
        return value == null ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
