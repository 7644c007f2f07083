/*
 * Binds FriendEntity records into item_invite_friend rows, each showing an avatar, nickname,
 * member ID, participation count and registration time. Items come from getItem of the
 * AbstractRefreshAdapter base. getView pulls the child views with ViewHolder.get and fills every
 * one on each call.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.entity.FriendEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class InviteFriendAdapter extends AbstractRefreshAdapter<FriendEntity> {

	private Context mContext;

	/**
	 * The context is kept because getView inflates rows with it.
	 */
	public InviteFriendAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when convertView is null; a reused row still holds its old
		// content, so every field below is overwritten.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_invite_friend,
					null);
		}
		ImageView headerIv = ViewHolder.get(convertView, R.id.header_iv);
		TextView nameTv = ViewHolder.get(convertView, R.id.nameTv);
		TextView joinerIdTv = ViewHolder.get(convertView, R.id.joinerIdTv);
		TextView joinNumTv = ViewHolder.get(convertView, R.id.joinNumTv);
		TextView registerTimeTv = ViewHolder.get(convertView, R.id.registerTimeTv);
		final FriendEntity entity = getItem(position);
		// With an empty header URL the default head is set directly, so a reused row cannot keep
		// the previous friend's avatar. The fail image is set on the shared ImageLoader instance
		// right before loadUrl.
		if (!StringUtil.isEmpty(entity.user_header)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.setDefaultFailImage(R.drawable.default_head);
			imageLoader.loadUrl(headerIv, entity.user_header);
		} else {
			headerIv.setImageResource(R.drawable.default_head);
		}
		nameTv.setText(entity.nick_name);
		// Labels are built by concatenation, so an id of 12 gives "会员ID：12", and a null field
		// shows as the text null.
		joinerIdTv.setText("会员ID："+entity.id);
		joinNumTv.setText("夺宝人次："+entity.fight_record_num+"人次");
		registerTimeTv.setText("注册时间："+entity.create_time);
		return convertView;
	}
}
