/*
 * Binds one row per order detail for the refund screen. It parses the detail's startTime and
 * endTime strings as yyyy-MM-dd, turns them into month and day numbers, and shows them as a range.
 * Beside the range go the product name, paid amount, quantity, lecture count and a rounded product
 * image.
 */
package com.solrotro.dolphins.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RefundDetailsAdapter extends BaseQuickAdapter<QueryOrderBean.OrderDetailsListBean, BaseViewHolder> {

    /**
     * These fields hold values from the latest convert call only. They are rewritten for every
     * row, and a failed parse leaves the previous value in place.
     */
    private Date starDate;
    private Date endDate;
    private String startMonth;
    private String startDay;
    private String endMonth;
    private String endDay;

    public RefundDetailsAdapter() {
        super(R.layout.adapter_refund_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryOrderBean.OrderDetailsListBean orderDetailsListBean) {

        // Calendar.MONTH counts from 0, hence the +1 below. For example, a March date yields 2
        // and is shown as 3.
        Calendar scalendar = Calendar.getInstance();
        //获取开始时间和结束时间
        String startTime = orderDetailsListBean.startTime;
        // Both strings must match the formatter's pattern for a new date to be read.
        String endTime = orderDetailsListBean.endTime;
        // Uses the yyyy-MM-dd pattern, for example "2020-03-05". A string in another form throws
        // ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            starDate = formatter.parse(startTime);
        } catch (ParseException e) {
            // The failure is only printed. Execution continues with whatever starDate already
            // held, which is null before any successful parse.
            e.printStackTrace();
        }
        //设置时间
        scalendar.setTime(starDate);
        //获取开始时间的月份
        startMonth = String.valueOf(scalendar.get(Calendar.MONTH) + 1);
        //获取开始时间的日
        startDay = String.valueOf(scalendar.get(Calendar.DAY_OF_MONTH));

        Calendar ecalendar = Calendar.getInstance();

        try {
            // The end date is parsed the same way, with its own Calendar instance.
            endDate = formatter.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //设置时间
        ecalendar.setTime(endDate);
        //创建月
        endMonth = String.valueOf(ecalendar.get(Calendar.MONTH) + 1);
        //创建日
        endDay = String.valueOf(ecalendar.get(Calendar.DAY_OF_MONTH));

        ImageView img_refund_product = helper.getView(R.id.img_refund_product);
        ImageView img_net_live = helper.getView(R.id.img_net_live);
        TextView tvLessonName = helper.getView(R.id.tv_lesson_name);
        TextView tvTotalMoney = helper.getView(R.id.tv_total_money);
        TextView tvDateStartEnd = helper.getView(R.id.tv_date_start_end);
        TextView tvClassHour = helper.getView(R.id.tv_class_hour);
        TextView tvLessonNum = helper.getView(R.id.tv_lesson_num);
        // The net or live image is hidden for every row in this list.
        img_net_live.setVisibility(View.GONE);
        tvLessonName.setText(orderDetailsListBean.productName);
        tvTotalMoney.setText(String.valueOf(orderDetailsListBean.payMoney));
        tvLessonNum.setText(String.valueOf("x" + orderDetailsListBean.productNum));
        // A start of month 3 day 5 and an end of month 4 day 20 produce "3月5日-4月20日".
        tvDateStartEnd.setText(startMonth + "月" + startDay + "日-" + endMonth + "月" + endDay + "日");
        // courseOutline is placed between "共" and "讲", so 12 shows "共12讲".
        tvClassHour.setText(String.valueOf("共" + orderDetailsListBean.courseOutline + "讲"));

        // Uses the same 8dp rounded transformation and caching as the product images elsewhere,
        // with zw_class for both loading and error.
        CornerTransform transformation = new CornerTransform(mContext, ActivityUtils.dip2px(mContext, 8));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(mContext)
                .load(orderDetailsListBean.productPic)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .into(img_refund_product);
    }
}
