/*
 * Binds each AnswerEntity held by AbstractRefreshAdapter to a period history row. Entities with
 * status "已揭晓" show llView1 with the period, lottery time and the winner's avatar, nickname, IP
 * location, id, lucky number and join count. Any other status shows llView with only the period.
 * Tapping a row opens ShopDetailActivity with the entity id.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.entity.AnswerEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.CircularImage;

public class HistoryAnswerAdapter extends AbstractRefreshAdapter<AnswerEntity> {

	private Context mContext;

	public HistoryAnswerAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation and are rebound below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_history_answer, null);
		}

		TextView qiShuTv = ViewHolder.get(convertView, R.id.qiShuTv);
		TextView openTimeTv = ViewHolder.get(convertView, R.id.openTimeTv);

		CircularImage headerIv = ViewHolder.get(convertView, R.id.header_iv);
		TextView nickTv = ViewHolder.get(convertView, R.id.nickTv);
		TextView addressTv = ViewHolder.get(convertView, R.id.addressTv);
		TextView winIdTv = ViewHolder.get(convertView, R.id.winIdTv);
		TextView luckyNumTv = ViewHolder.get(convertView, R.id.luckyNumTv);
		TextView joinNumTv = ViewHolder.get(convertView, R.id.joinNumTv);

		View llView = ViewHolder.get(convertView, R.id.llView);
		TextView qiShuTv2 = ViewHolder.get(convertView, R.id.qiShuTv2);
		View llView1 = ViewHolder.get(convertView, R.id.llView1);

		final AnswerEntity entity = getItem(position);
		// Only one of the two sections is visible per row; both are set in each branch because
		// recycled rows keep their previous visibility.
		if (entity.status.equals("已揭晓")) {
			llView1.setVisibility(View.VISIBLE);
			llView.setVisibility(View.GONE);

			qiShuTv.setText("第" + entity.good_period + "期");
			openTimeTv.setText(entity.lottery_time);
			// Winner views are filled only when win_user is present.
			if (entity.win_user != null) {
				// An empty avatar URL shows default_head directly; otherwise the loader falls back
				// to the same image on failure.
				if (!StringUtil.isEmpty(entity.win_user.user_header)) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.setDefaultFailImage(R.drawable.default_head);
					imageLoader.loadUrl(headerIv, entity.win_user.user_header);
				} else {
					headerIv.setImageResource(R.drawable.default_head);
				}
				nickTv.setText(entity.win_user.nick_name);
				// IP location "X" and IP "Y" give "(Xip:Y)", with no space before "ip".
				addressTv.setText("(" + entity.win_user.user_ip_address + "ip:" + entity.win_user.user_ip + ")");
				winIdTv.setText(entity.win_user.id + "(唯一不变标识)");
				luckyNumTv.setText(entity.win_num);
				joinNumTv.setText(entity.win_user.fight_time + "人次");
			}

		} else {
			llView.setVisibility(View.VISIBLE);
			llView1.setVisibility(View.GONE);
			// Rows not yet revealed show only the period, in the second period view.
			qiShuTv2.setText("第" + entity.good_period + "期");
		}
		// The click listener is reassigned on each bind so a recycled row opens its current
		// entity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopDetailActivity.class);
				intent.putExtra("fight_id", entity.id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
