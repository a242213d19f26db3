/*
 * Inner cart list for one shop. Each row shows an item's name, dates, lesson count, remaining
 * places, price, quantity stepper, type label, delete button and check box. When type2 is 2 it
 * also shows a flash-sale countdown. The countdown end is stored on the holder as an
 * elapsedRealtime instant: startCountDown builds a timer from what is left of it,
 * onViewAttachedToWindow restarts it, and onViewDetachedFromWindow cancels it. Quantity, delete
 * and check events go to OnNumberChange, which ShopCartOneAdapter sets either to pass them on or
 * to recompute the shop's check box.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.utils.ActivityUtils;
import com.solrotro.dolphins.utils.CornerTransform;
import com.solrotro.dolphins.utils.DateUtils;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.MyAddSubView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//第二层布局
public class ShopCartTwoAdapter extends RecyclerView.Adapter<ShopCartTwoAdapter.ViewHolder> {
    private Context context;
    private SimpleDateFormat formatter;
    private OnNumberChange onNumberChange;

    /**
     * These are the same bean objects the parent holds. Check changes written here are what the
     * parent reads to recompute the shop's check box.
     */
    private List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList;

    public ShopCartTwoAdapter(Context context, List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList) {
        this.context = context;
        // Used only to turn the current time into a string for DateUtils.dateToStamp, trailing
        // space included in the pattern.
        this.formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        this.shoppingCartVOList = shoppingCartVOList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_cart_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are never recycled, so a countdown started below only ever updates the row it
        // was started for. Each timer is kept on its holder and cancelled when the row leaves the window.
        holder.setIsRecyclable(false);
        ShoppingCartBean.ShoppingCartVOListBean shoppingCartVOListBean = shoppingCartVOList.get(position);
        holder.tv_cartTwo_name.setText(shoppingCartVOListBean.getGoodsName());
        // Each date loses its first five characters, so both must be at least five characters long
        // or substring throws.
        holder.tv_cartTwo_data.setText(shoppingCartVOListBean.getStartDate().substring(5) + "-" + shoppingCartVOListBean.getEndDate().substring(5));
        holder.tv_cartTwo_all.setText("共" + shoppingCartVOListBean.getClassNum() + "讲");
        holder.tv_cartTwo_num.setText("剩余" + shoppingCartVOListBean.getGoodsNum() + "个名额");
        // 12.50 shows as "12.5" and 100.00 as "100"; toPlainString keeps the result out of
        // exponent form.
        holder.tv_cartTwo_money.setText(shoppingCartVOListBean.getNowPrice().stripTrailingZeros().toPlainString());

        holder.mab_cartTwo_cartNum.setNumber(shoppingCartVOListBean.getNum());

        // getType1 is a boxed Integer, so the null check keeps the comparison from unboxing null.
        // A null or any other value leaves the label as it was.
        if(shoppingCartVOListBean.getType1()!=null){
            if(shoppingCartVOListBean.getType1()==1){
                holder.tv_cartTwo_type.setText("面授");
            }else if(shoppingCartVOListBean.getType1()==2){
                holder.tv_cartTwo_type.setText("线上");
            }
        }
        // The sale block stays hidden unless type2 is 2; the empty branch for 1 keeps it hidden
        // too.
        holder.ll_cartTwo_ms.setVisibility(View.GONE);
        if(shoppingCartVOListBean.getType2()!=null){
            if(shoppingCartVOListBean.getType2()==1){
            }else if(shoppingCartVOListBean.getType2()==2){
                holder.ll_cartTwo_ms.setVisibility(View.VISIBLE);
                // The sale label and the time box get the sale styling only in this branch.
                holder.tv_browseHis_typeOne.setText("秒");
                holder.tv_browseHis_typeOne.setBackgroundResource(R.drawable.order_three_left);
                holder.tv_cartTwo_time.setBackgroundResource(R.drawable.order_three_right);
                holder.tv_cartTwo_time.setTextColor(Color.parseColor("#EB5B3A"));
                String endTime = shoppingCartVOListBean.getValidEndDate();
                //获取当前时间
                Date date = new Date(System.currentTimeMillis());
                String now = formatter.format(date);
                // If dateToStamp throws, countDownEnd stays null, so no timer is started here or
                // when the row is reattached.
                try {
                    //计算时间差
                    long time = DateUtils.dateToStamp(endTime) - DateUtils.dateToStamp(now);

                    // One tick per second rewrites tv_cartTwo_time. The timer is kept on the
                    // holder.
                    holder.countDownEnd = SystemClock.elapsedRealtime() + time;
                    // The end is fixed in elapsedRealtime terms, so a restart counts only what is
                    // left. For example, 60000 ms stored at bind and reattached 20 s later gives
                    // 40000 ms. A past end gives a negative time, and CountDownTimer.start then
                    // calls onFinish at once, showing the ended text.
                    startCountDown(holder);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                holder.ll_cartTwo_ms.setVisibility(View.GONE);
            }
        }else{
            holder.ll_cartTwo_ms.setVisibility(View.GONE);
        }


        holder.mab_cartTwo_cartNum.setOnNumberChangeListener(new MyAddSubView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int count, int onDo) {//0加一  1减一
                if(onNumberChange!=null){
                    if (onDo == MyAddSubView.SUB) {
                        onNumberChange.onNumber(count-1, shoppingCartVOListBean.getShoppingCartId());
                    }else{
                        onNumberChange.onNumber(count+1, shoppingCartVOListBean.getShoppingCartId());
                    }
                }
            }
        });

        holder.tv_cartTwo_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除某一条
                if(onNumberChange!=null){
                    onNumberChange.onDelShop(shoppingCartVOListBean.getShoppingCartId());
                }
            }
        });

        CornerTransform transformation = new CornerTransform(context, ActivityUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, false, false);
        // RESOURCE stores the image on disk after the 4dp corner transform. dontAnimate turns off
        // Glide's transition, so a reloaded image shows without a fade.
        Glide.with(context)
                .load(shoppingCartVOListBean.getShowPic())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(transformation)
                .error(R.drawable.zw_class)
                .placeholder(R.drawable.zw_class)
                .dontAnimate()
                .into(holder.iv_cartTwo_image);


        holder.cb_cartTwo_check.setChecked(shoppingCartVOListBean.isCheck());//选中
        holder.cb_cartTwo_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//选中
                CheckBox checkBox = (CheckBox)view;
                // The new state is written into the shared bean before the parent is told, since
                // the parent recomputes the shop box from these beans.
                shoppingCartVOListBean.setCheck(checkBox.isChecked());
                onNumberChange.onTwoCheck();
            }
        });

        //jump to classDetails
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()){
                    return;
                }
                Intent i = new Intent(context, ClassDetailsActivity.class);
                i.putExtra("productId",shoppingCartVOListBean.getProductId());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shoppingCartVOList.size();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row is restarted only when it has a recorded end and no running timer. Rows without a
        // sale keep countDownEnd null.
        if (holder.countDownEnd != null && holder.countDownTimer == null) {
            startCountDown(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Nulling the field is what lets the attach check start a fresh timer later.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    /**
     * Any running timer is cancelled first so two timers do not write to the same TextView. The
     * remaining time comes from the fixed end, not from the original duration.
     */
    private void startCountDown(ViewHolder holder) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        long remaining = holder.countDownEnd - SystemClock.elapsedRealtime();
        holder.countDownTimer = new MyCountDownTimer(remaining, 1000, holder.tv_cartTwo_time);
        holder.countDownTimer.start();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_cartTwo_name;
        private final TextView tv_cartTwo_data;
        private final TextView tv_cartTwo_all;
        private final TextView tv_cartTwo_num;
        private final TextView tv_cartTwo_money;
        private final MyAddSubView mab_cartTwo_cartNum;
        private final TextView tv_cartTwo_type;
        private final EasySwipeMenuLayout esml_cartTwo_item;
        private final TextView tv_cartTwo_delete;
        private final ImageView iv_cartTwo_image;
        private final CheckBox cb_cartTwo_check;
        private final LinearLayout ll_cartTwo_ms;
        private final TextView tv_cartTwo_time;
        private final TextView tv_browseHis_typeOne;
        private final LinearLayout ll_click;
        /**
         * Null before the first start and after a detach.
         */
        private MyCountDownTimer countDownTimer;
        /**
         * Boxed so that null means this row has no countdown. Otherwise it holds an
         * elapsedRealtime instant.
         */
        private Long countDownEnd;

        public ViewHolder(View view) {
            super(view);
            tv_cartTwo_name = (TextView) view.findViewById(R.id.tv_cartTwo_name);
            tv_cartTwo_data = (TextView) view.findViewById(R.id.tv_cartTwo_data);
            tv_cartTwo_all = (TextView) view.findViewById(R.id.tv_cartTwo_all);
            tv_cartTwo_num = (TextView) view.findViewById(R.id.tv_cartTwo_num);
            tv_cartTwo_money = (TextView) view.findViewById(R.id.tv_cartTwo_money);
            mab_cartTwo_cartNum = (MyAddSubView) view.findViewById(R.id.mab_cartTwo_cartNum);
            tv_cartTwo_type = (TextView) view.findViewById(R.id.tv_cartTwo_type);
            esml_cartTwo_item = (EasySwipeMenuLayout) view.findViewById(R.id.esml_cartTwo_item);
            tv_cartTwo_delete = (TextView) view.findViewById(R.id.tv_cartTwo_delete);
            iv_cartTwo_image = (ImageView) view.findViewById(R.id.iv_cartTwo_image);
            cb_cartTwo_check = (CheckBox) view.findViewById(R.id.cb_cartTwo_check);
            ll_cartTwo_ms = (LinearLayout) view.findViewById(R.id.ll_cartTwo_ms);
            tv_cartTwo_time = (TextView) view.findViewById(R.id.tv_cartTwo_time);
            tv_browseHis_typeOne = (TextView) view.findViewById(R.id.tv_browseHis_typeOne);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }

    public void setOnNumberChange(OnNumberChange onNumberChange){
        this.onNumberChange=onNumberChange;
    }

    /**
     * ShopCartOneAdapter sets this listener. onTwoCheck is called after a check box tap, once the
     * bean has been updated.
     */
    public interface OnNumberChange{
        public void onNumber(int number, int shoppingCartId);//數量
        public void onDelShop(int shoppingCartId);//删除
        public void onTwoCheck();//商品
    }

    /**
     * Shows the remaining days plus three colon-joined parts each tick. onFinish shows that the
     * countdown has ended.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView textView;

        /**
         * param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String[] dayMinuteSecond = DateUtils.getDayMinuteSecond(millisUntilFinished);
            textView.setText("距结束还剩"+dayMinuteSecond[0] + "天" + dayMinuteSecond[1] + ":" + dayMinuteSecond[2] + ":" + dayMinuteSecond[3]);
        }

        @Override
        public void onFinish() {
            textView.setText("倒计时结束");
        }
    }



}
