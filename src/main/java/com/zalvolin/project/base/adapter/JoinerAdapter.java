/*
 * Lists the JoinerEntity participants of one entry, identified by the id given at construction,
 * using a plain BaseAdapter over a list the caller supplies. Each row shows an avatar, the
 * nickname with IP location and address, and the participation count with time. Tapping the look
 * text opens DuoBaoNumActivity for this entry and user. Tapping the avatar opens
 * PersonCenterActivity for the user.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.PersonCenterActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoNumActivity;
import com.zalvolin.project.base.entity.JoinerEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class JoinerAdapter extends BaseAdapter {

	private List<JoinerEntity> data = new ArrayList<JoinerEntity>();
	private Context mContext;
	private String fightId;

	/**
	 * The list is stored by reference, not copied, so getCount and getItem read whatever the
	 * caller's list holds, and a null list makes getCount throw NullPointerException. The id
	 * becomes fightId, which every row's look handler shares.
	 */
	public JoinerAdapter(Context mContext, List<JoinerEntity> data, String id) {
		super();
		this.mContext = mContext;
		this.data = data;
		this.fightId = id;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so an item's id changes if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_joiner, null);
		}
		TextView lookTv = ViewHolder.get(convertView, R.id.tv_look);
		CircularImage userIv = ViewHolder.get(convertView, R.id.header_iv);
		TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
		TextView joinTimeTv = ViewHolder.get(convertView, R.id.tv_join_time);
		final JoinerEntity entity = data.get(position);
		if (!StringUtil.isEmpty(entity.user_header)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.setDefaultFailImage(R.drawable.default_head);
			imageLoader.loadUrl(userIv, entity.user_header);
		} else {
			userIv.setImageResource(R.drawable.default_head);
		}
		// With nick_name "a", user_ip_address "b" and user_ip "c", the title is "a(bip:c)".
		titleTv.setText(entity.nick_name + "(" + entity.user_ip_address + "ip:" + entity.user_ip + ")");
		joinTimeTv.setText("参与"+entity.count_num+"人次"+entity.fight_time_all);
		// Listeners are replaced on every call, so a recycled row captures the current entity
		// rather than the one it last showed.
		lookTv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DuoBaoNumActivity.class);
				intent.putExtra("fight_id", fightId);
				intent.putExtra("user_id", entity.user_id);
				mContext.startActivity(intent);
			}});
		userIv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonCenterActivity.class);
				intent.putExtra("user_id", entity.user_id);
				mContext.startActivity(intent);
			}});
		return convertView;
	}
}
