/*
 * Binds each DZPHEntity held by AbstractRefreshAdapter to a history row showing its time, nickname
 * and gained value. Rows are inflated only when no recycled view is given, and child views are
 * fetched with ViewHolder.get.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.DZPHEntity;

public class DaZhuanPanHistoryAdapter extends AbstractRefreshAdapter<DZPHEntity> {

	private Context mContext;

	public DaZhuanPanHistoryAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation and are rebound below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_da_zhuan_pan_history, null);
		}
		TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);
		TextView nickTv = ViewHolder.get(convertView, R.id.nickTv);
		TextView scoreTv = ViewHolder.get(convertView, R.id.scoreTv);
		final DZPHEntity entity = getItem(position);
		timeTv.setText(entity.create_time);
		nickTv.setText(entity.nick_name);
		// Value and unit are appended with no space: operate_value "10" with value_unit "分" gives
		// "获取10分".
		scoreTv.setText("获取"+entity.operate_value+entity.value_unit);
		return convertView;
	}

}
