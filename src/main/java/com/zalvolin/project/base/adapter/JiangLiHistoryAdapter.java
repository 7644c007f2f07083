/*
 * Shows JLHEntity records as item_jiang_li_history rows with three texts: create_time, value1 and
 * value2, each set as it stands with no formatting.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.JLHEntity;

public class JiangLiHistoryAdapter extends AbstractRefreshAdapter<JLHEntity> {
	private Context mContext;

	public JiangLiHistoryAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating only when convertView is null lets the list reuse rows. All three texts
			// are set on every call, so no stale text survives reuse.
			convertView = View.inflate(mContext, R.layout.item_jiang_li_history, null);
		}
		TextView dateTv = ViewHolder.get(convertView, R.id.dateTv);
		TextView taskTv = ViewHolder.get(convertView, R.id.taskTv);
		TextView recordTv = ViewHolder.get(convertView, R.id.recordTv);
		
		JLHEntity entity = getItem(position);
		dateTv.setText(entity.create_time);
		taskTv.setText(entity.value1);
		recordTv.setText(entity.value2);
		return convertView;
	}
}
