/*
 * Shows a user's saved addresses in a RecyclerView, each with name, phone, full address, a default
 * badge or a set-default button, and delete and edit controls. onBindViewHolder fills a row from
 * the AddressItemBean at that position and wires four click targets. Each click goes to the
 * optional OnClick callback with the bound position, and the delete click also passes the address
 * id. The adapter keeps the list passed to its constructor and has no method to replace it.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.AddressItemBean;

import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.ViewHolder> {
    private Context context;
    private List<AddressItemBean> data;
    private OnClick onClick;
    public AddressItemAdapter(Context context, List<AddressItemBean> data){
        this.context = context;
        // The list is kept as given, so getItemCount must not run while it is null.
        this.data = data;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressItemBean addressItemBean = data.get(position);
        holder.tv_add_name.setText(addressItemBean.getUserName());
        holder.tv_add_phone.setText(addressItemBean.getPhone());
        // The check icon is reset to hidden first so that a recycled row does not keep it, then
        // shown only on the first row.
        holder.iv_address_cb.setVisibility(View.GONE);
        if(position == 0){
            holder.iv_address_cb.setVisibility(View.VISIBLE);
        }
        holder.tv_add_address.setVisibility(View.VISIBLE);
        // The address line is built only when the province is non-empty. For example, province A,
        // city B, county C and address D give "ABCD", while an empty or null province hides the
        // whole line.
        if(addressItemBean.getProvince() != null&&!addressItemBean.getProvince().isEmpty()){
            holder.tv_add_address.setText(addressItemBean.getProvince()+addressItemBean.getCity()+addressItemBean.getCounty()+addressItemBean.getAddress());

        }else {
            holder.tv_add_address.setVisibility(View.GONE);
        }

        // isDefault equal to 1 shows the default badge and hides the set-default button; any other
        // value does the opposite, so a row always shows exactly one of the two.
        if(addressItemBean.getIsDefault() == 1){
            holder.tv_add_defalt.setVisibility(View.VISIBLE);
            holder.tv_add_defalt.setText("默认");
            holder.tv_add_setDefalt.setVisibility(View.GONE);
        }else {
            holder.tv_add_defalt.setVisibility(View.GONE);
            holder.tv_add_setDefalt.setVisibility(View.VISIBLE);
        }
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is ignored until setOnClick has been called.
                if(onClick != null){
                    // The position is the one captured at bind time, so it names the item this row
                    // showed when it was last bound.
                    onClick.onItemClick(position);
                }
            }
        });
        holder.tv_add_setDefalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick != null){
                    onClick.onSetDefalt(position);
                }
            }
        });
        holder.tv_add_setDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick != null){
                    // Delete passes the bean's id as well as the position, so the callback can
                    // name the address without looking it up in the list.
                    onClick.onSetDeL(addressItemBean.getId(),position);
                }
            }
        });
        holder.ll_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick != null){
                    onClick.onSetEdit(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every child view once when the row is created; onBindViewHolder only reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_add_name;
        private final TextView tv_add_phone;
        private final TextView tv_add_address;
        private final TextView tv_add_defalt;
        private final LinearLayout content;
        private final TextView tv_add_setDefalt;
        private final TextView tv_add_setDel;
        private final ImageView iv_address_cb;
        private final LinearLayout ll_address_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_add_name = itemView.findViewById(R.id.tv_add_name);
            tv_add_phone = itemView.findViewById(R.id.tv_add_phone);
            tv_add_address = itemView.findViewById(R.id.tv_add_address);
            tv_add_defalt = itemView.findViewById(R.id.tv_add_defalt);
            content = itemView.findViewById(R.id.content);
            tv_add_setDefalt = itemView.findViewById(R.id.tv_add_setDefalt);
            tv_add_setDel = itemView.findViewById(R.id.tv_add_setDel);
            iv_address_cb = itemView.findViewById(R.id.iv_address_cb);
            ll_address_edit = itemView.findViewById(R.id.ll_address_edit);
        }
    }

    public interface OnClick{
        void onItemClick(int position);
        void onSetDefalt(int position);
        void onSetEdit(int position);
        void onSetDeL(int id,int position);
    }

    public void setOnClick(OnClick onClick){
        this.onClick = onClick;
    }
}
