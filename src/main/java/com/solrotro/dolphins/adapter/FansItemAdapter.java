/*
 * Creates one fans_item row for each FansItemBean in the supplied list. Binding writes nothing and
 * the ViewHolder keeps no view references, so each row shows the layout as inflated and the list
 * only decides how many rows appear.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.FansItemBean;

import java.util.List;

public class FansItemAdapter extends RecyclerView.Adapter<FansItemAdapter.ViewHolder> {

    private Context context;
    private List<FansItemBean> fansItemBeans;

    public FansItemAdapter(List<FansItemBean> fansItemBeans, Context context) {
        this.fansItemBeans = fansItemBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public FansItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fans_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FansItemAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the caller must notify the adapter after
        // changing the list.
        return fansItemBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
