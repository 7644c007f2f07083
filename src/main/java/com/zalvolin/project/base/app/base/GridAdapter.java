package com.zalvolin.project.base.app.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalvolin.project.base.adapter.base.MyBaseAdapter;

/**
 * 把 adapter 的条目按每行 numColumns 个排进 ListView
 */
public class GridAdapter<T> extends BaseAdapter {
	private Context mContext;
	private MyBaseAdapter<T> adapter;
	private int numColumns = 1;

	public GridAdapter(Context context, MyBaseAdapter<T> adapter) {
		this.mContext = context;
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (adapter.getCount() + numColumns - 1) / numColumns;
	}

	@Override
	public T getItem(int position) {
		return adapter.getItem(position * numColumns);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(mContext);
		for (int i = 0; i < numColumns; i++) {
			int index = position * numColumns + i;
			View item = index < adapter.getCount() ? adapter.getView(index, null, row) : new View(mContext);
			row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
