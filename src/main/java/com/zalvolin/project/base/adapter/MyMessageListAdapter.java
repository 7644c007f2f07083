package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.MessageEntity;

public class MyMessageListAdapter extends AbstractRefreshAdapter<MessageEntity> {

	private Context mContext;

	public MyMessageListAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_my_message_list, null);
		}
		TextView titleTv = ViewHolder.get(convertView, R.id.titleTv);
		TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);

		MessageEntity entity = getItem(position);
		titleTv.setText(entity.title);
		timeTv.setText(entity.create_time);
		return convertView;
	}
}
