/*
 * Lists one user's ShopEntity entries in item_person_dbjl rows. Each row shows the product image,
 * a title prefixed with the period, the user's count, the winner's nickname, the lucky number, the
 * winner's count and the draw time. The user id comes from the constructor and is shared by all
 * rows, while each entity supplies the entry id. Each row has two click targets: the look-number
 * text opens DuoBaoNumActivity for that entry and user, and the row itself opens
 * ShopDetailActivity for the entry.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoNumActivity;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class PersonDBJLaAdapter extends AbstractRefreshAdapter<ShopEntity> {

	private Context mContext;
	private String userId;

	public PersonDBJLaAdapter(Context mContext,String id) {
		super(mContext);
		this.mContext = mContext;
		this.userId = id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_person_dbjl, null);
		}
		View partView1 = ViewHolder.get(convertView, R.id.ll_part1);
		View partView2 = ViewHolder.get(convertView, R.id.ll_part2);
		View partView3 = ViewHolder.get(convertView, R.id.ll_part3);
		TextView tvLookNum = ViewHolder.get(convertView, R.id.tv_look_num);
		ImageView headerIv = ViewHolder.get(convertView, R.id.headerIv);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView bccyTv1 = ViewHolder.get(convertView, R.id.bccyTv1);
		TextView winerTv = ViewHolder.get(convertView, R.id.winerTv);
		TextView luckyNumTv = ViewHolder.get(convertView, R.id.luckyNumTv);
		TextView bccyTv2 = ViewHolder.get(convertView, R.id.bccyTv2);
		TextView jxsjTv = ViewHolder.get(convertView, R.id.jxsjTv);
		// The layout holds three parts, and this list only ever shows the third. Visibility is set
		// on every call so a reused row stays in that state.
		partView1.setVisibility(View.GONE);
		partView2.setVisibility(View.GONE);
		partView3.setVisibility(View.VISIBLE);
		final ShopEntity entity = getItem(position);
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.setDefaultFailImage(R.drawable.default_shop);
			imageLoader.loadUrl(headerIv, entity.good_header);
		} else {
			headerIv.setImageResource(R.drawable.default_shop);
		}
		// A good_period of 8 and a good_name of "X" give "[第8期]X".
		tv_title.setText("[第" + entity.good_period + "期]" + entity.good_name);
		bccyTv1.setText(entity.count_num+"人次");
		winerTv.setText(entity.nick_name);
		luckyNumTv.setText(entity.win_num);
		bccyTv2.setText(entity.win_fight_time+"人次");
		jxsjTv.setText(entity.lottery_time);
		// Here fight_id comes from the entity and user_id from the constructor, the reverse of
		// JoinerAdapter. A tap on this text is taken by its own listener, and taps elsewhere reach
		// the row listener below.
		tvLookNum.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DuoBaoNumActivity.class);
				intent.putExtra("fight_id", entity.id);
				intent.putExtra("user_id", userId);
				mContext.startActivity(intent);				
			}});
		// The row listener is reassigned each call so it opens the detail page of the entry now
		// shown, not one from an earlier binding.
		convertView.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, ShopDetailActivity.class);
				i.putExtra("fight_id", entity.id);
				mContext.startActivity(i);
			}});
		return convertView;
	}
}
