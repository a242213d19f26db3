/*
 * Outer list of the shopping cart, one row per shop. Each row holds a nested RecyclerView driven
 * by a fresh ShopCartTwoAdapter that is built on every bind. Check state lives in the beans:
 * ticking the shop box copies its state to every item, and ticking an item recomputes the shop box
 * from all items. Either case calls notifyItemChanged, so the row is rebound and the nested list
 * rebuilt from the updated beans. Quantity and delete events from the nested adapter are passed to
 * this adapter's OnNumberChange, which also receives the shop's coupon product ids and onOneCheck
 * after any check change.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.List;

//第一层布局
public class ShopCartOneAdapter extends RecyclerView.Adapter<ShopCartOneAdapter.ViewHolder> {
    /**
     * Held as given. getItemCount and binding read it directly, so the caller's changes show after
     * a notify call.
     */
    private List<ShoppingCartBean> data;
    private Context context;
    /**
     * Set through setOnNumberChange. Quantity, delete and coupon events are dropped while it is
     * null.
     */
    private OnNumberChange onNumberChange;

    public ShopCartOneAdapter(Context context, List<ShoppingCartBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_cart_one,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShoppingCartBean shoppingCartBean = data.get(position);
        List<ShoppingCartBean.ShoppingCartVOListBean> shoppingCartVOList = shoppingCartBean.getShoppingCartVOList();
        // Built anew on each bind, so rebinding this row after a check change redraws every item
        // from its current bean.
        ShopCartTwoAdapter adapter = new ShopCartTwoAdapter(context, shoppingCartVOList);

        holder.rv_cartOne_item.setAdapter(adapter);
        // The cast relies on the nested list still using RecyclerView's default animator.
        DefaultItemAnimator anim = (DefaultItemAnimator)holder.rv_cartOne_item.getItemAnimator();
        anim.setSupportsChangeAnimations(false); //修复Change闪动问题

        // A shop with no items hides its whole block, and its name is set only when the block is
        // shown.
        if(shoppingCartVOList.size()>0){
            holder.ll_cartOne_item.setVisibility(View.VISIBLE);
            holder.tv_cartOne_name.setText(shoppingCartBean.getShopName());
        }else {
            holder.ll_cartOne_item.setVisibility(View.GONE);
        }

        // Hidden first because rows are reused. It is shown again only when some item carries a
        // coupon.
        holder.tv_cartOne_yhq.setVisibility(View.GONE);
        //当前门店优惠券
        String yhqClassId = "";
        // Joins the product ids of items that have a couponId. For example, items 7 and 9 give
        // "7,9,", and the trailing comma is then cut to give "7,9". With no such item the string
        // stays empty and the button stays hidden.
        for (int i = 0; i < shoppingCartVOList.size(); i++) {
            //couponId不为空为这门店有优惠券
            if(shoppingCartVOList.get(i).getCouponId()!=null){
                yhqClassId = yhqClassId             + shoppingCartVOList.get(i).getProductId()+",";
            }
        }
        if(yhqClassId.length()>0){
            yhqClassId=yhqClassId.substring(0,yhqClassId.length()-1);
        }
        if(!yhqClassId.isEmpty()){
            holder.tv_cartOne_yhq.setVisibility(View.VISIBLE);
        }
        // Copied to a variable that is never reassigned so the click listener can capture it.
        String ClassId = yhqClassId;
        holder.tv_cartOne_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//领取优惠券
                if(onNumberChange!=null){
                    onNumberChange.onYHQClick(ClassId);
                }
            }
        });

        // Child events are passed to the outer listener unchanged.
        adapter.setOnNumberChange(new ShopCartTwoAdapter.OnNumberChange() {
            @Override
            public void onNumber(int number, int shoppingCartId) {//操作数量
                if(onNumberChange!=null){
                    onNumberChange.onNumber(number,shoppingCartId);
                }
            }

            @Override
            public void onDelShop(int shoppingCartId) {//删除
                if(onNumberChange!=null){
                    onNumberChange.onDelShop(shoppingCartId);
                }
            }
            @Override
            public void onTwoCheck() {//点击选中
                // The shop counts as checked only when every item is checked. An empty item list
                // leaves it true.
                boolean isCheck = true;
                for (int i = 0; i < shoppingCartVOList.size(); i++) {
                    if(!shoppingCartVOList.get(i).isCheck()){
                        isCheck=false;
                    }
                }
                shoppingCartBean.setCheck(isCheck);
                // position is the one captured at bind time. The rebind creates a new child
                // adapter that reads the updated beans.
                notifyItemChanged(position);
                onNumberChange.onOneCheck();
            }
        });
        holder.cb_cartOne_check.setChecked(shoppingCartBean.isCheck());//选中
        holder.cb_cartOne_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                // Pushes the shop box state to every item bean, then rebinds the row so the nested
                // list shows it.
                shoppingCartBean.setCheck(checkBox.isChecked());//门店全选
                for (int i = 0; i < shoppingCartVOList.size(); i++) {
                    shoppingCartVOList.get(i).setCheck(checkBox.isChecked());//子选中
                }
                notifyItemChanged(position);

                onNumberChange.onOneCheck();
            }
        });

        holder.tv_cartOne_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that DoubleClickUtils reports as a fast double click is dropped, so the
                // shop detail page is not opened twice.
                if (DoubleClickUtils.isFastDoubleClick()){
                    return;
                }
                context.startActivity(new Intent(context, GSDetailsActivity.class)
                        .putExtra("shopId",shoppingCartBean.getShopId()));
            }
        });//门店详情
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv_cartOne_item;
        private final TextView tv_cartOne_name;
        private final CheckBox cb_cartOne_check;
        private final TextView tv_cartOne_yhq;
        private final LinearLayout ll_cartOne_item;

        public ViewHolder(View view) {
            super(view);
            rv_cartOne_item = (RecyclerView)view.findViewById(R.id.rv_cartOne_item);
            tv_cartOne_name = (TextView)view.findViewById(R.id.tv_cartOne_name);
            cb_cartOne_check = (CheckBox)view.findViewById(R.id.cb_cartOne_check);
            tv_cartOne_yhq = (TextView)view.findViewById(R.id.tv_cartOne_yhq);
            ll_cartOne_item = (LinearLayout)view.findViewById(R.id.ll_cartOne_item);
        }
    }

    public void setOnNumberChange(OnNumberChange onNumberChange){
        this.onNumberChange=onNumberChange;
    }
    /**
     * onNumber and onDelShop carry the nested adapter's values unchanged, onOneCheck follows any
     * check change, and onYHQClick gets the comma-joined product ids.
     */
    public interface OnNumberChange{
        public void onNumber(int number,int shoppingCartId);
        public void onDelShop(int shoppingCartId);
        public void onOneCheck();
        public void onYHQClick(String classId);
    }



}
