package com.zalvolin.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PullToRefreshListView 使用的适配器，数据保存在 getItemList() 中
 */
public abstract class AbstractRefreshAdapter<T> extends BaseAdapter {

    private List<T> mItemList = new ArrayList<T>();

    public AbstractRefreshAdapter(Context context) {
    }

    public List<T> getItemList() {
        return mItemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public T getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
