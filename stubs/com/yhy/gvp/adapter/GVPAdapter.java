// Stand-in for com.yhy.gvp.adapter.GVPAdapter of the yhy grid-view-pager library (no registry
// serves it): a list adapter that makes one view per item from layoutId (reusing views it is
// handed back) and lets the subclass fill it in bind.
package com.yhy.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GVPAdapter<T> extends BaseAdapter {

    private final int layoutId;
    private final List<T> data;

    public GVPAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bind(View view, int position, T item);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        bind(view, position, data.get(position));
        return view;
    }
}
