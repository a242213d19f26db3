/*
 * Shows brand names as checkboxes in a RecyclerView and reports each toggle to an optional
 * onBrandClick callback. setOpenList provides the list and redraws, and each bind copies the
 * bean's name and isCheck onto the row's CheckBox. The adapter does not write the new checked
 * state back into the bean.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.BrandListBean;

import java.util.List;

public class BrandItemAdapter extends RecyclerView.Adapter<BrandItemAdapter.ViewHolder> {
    /**
     * Null until setOpenList is called; getItemCount reads it without a check, so the list must be
     * set before the RecyclerView lays out.
     */
    private List<BrandListBean> brandListBeans;
    private Context context;
    public onBrandClick onBrandClick;

    public BrandItemAdapter(Context context){
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BrandListBean brandListBean = brandListBeans.get(position);
        holder.barnd_name.setText(brandListBean.name);
        // Applying isCheck on every bind overwrites whatever state a recycled checkbox had from
        // its previous item.
        holder.barnd_name.setChecked(brandListBean.isCheck);
        holder.barnd_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked gives the
                // state after the tap.
                CheckBox view = (CheckBox) v;
                if(onBrandClick!=null){
                    // Passes the bind-time position and the new state; the bean's isCheck stays as
                    // it was until the caller changes it.
                    onBrandClick.onClick(position,view.isChecked());
                }
            }
        });
    }

    public void setOpenList(List<BrandListBean> brandListBeans){
        // Keeps the caller's list rather than a copy and redraws every row.
        this.brandListBeans = brandListBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brandListBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final CheckBox barnd_name;

        public ViewHolder(View itemView) {
            super(itemView);
            barnd_name = itemView.findViewById(R.id.barnd_name);
        }
    }

    public interface onBrandClick{
        void onClick(int position,boolean ischeck);
    }

    public void setOnBrandClick(onBrandClick onBrandClick){
        this.onBrandClick  = onBrandClick;
    }
}
