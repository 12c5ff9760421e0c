// Stand-in for the NetEase IM UIKit's own BaseQuickAdapter: a RecyclerView adapter over a list whose
// subclass binds each item in convert.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    private List<T> data;

    public BaseQuickAdapter(List<T> data) {
        this.data = data;
    }

    public void setNewData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position), position);
    }

    protected abstract void convert(K holder, T item, int position);
}
