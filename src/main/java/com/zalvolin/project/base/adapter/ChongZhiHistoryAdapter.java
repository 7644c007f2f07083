/*
 * Binds each CZHEntity held by AbstractRefreshAdapter to a history row that shows its create time,
 * type and money text. Rows are inflated only when no recycled view is given, and child views are
 * looked up through ViewHolder.get.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.CZHEntity;

public class ChongZhiHistoryAdapter extends AbstractRefreshAdapter<CZHEntity> {

	private Context mContext;

	public ChongZhiHistoryAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation and are rebound below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_chong_zhi_history, null);
		}
		
		TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);
		TextView typeTv = ViewHolder.get(convertView, R.id.typeTv);
		TextView moneyTv = ViewHolder.get(convertView, R.id.moneyTv);
		
		// The typed getItem comes from AbstractRefreshAdapter, which holds the row data.
		final CZHEntity entity = getItem(position);
		
		timeTv.setText(entity.create_time);
		typeTv.setText(entity.type);
		moneyTv.setText(entity.get_money);
		
		
		return convertView;
	}

}
