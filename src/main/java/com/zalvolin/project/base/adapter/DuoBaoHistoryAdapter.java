/*
 * Binds each ShopEntity held by AbstractRefreshAdapter to a history row whose layout depends on
 * the entity's status. "进行中" shows part 1 with the buy marker and a progress bar, "倒计时" shows part
 * 2, and any other status shows part 3. Title, image, counts and winner texts are set for every
 * row. Tapping the look-number text opens DuoBaoNumActivity with the entity id and the current
 * user's id, and tapping the row opens ShopDetailActivity with the entity id.
 */
package com.zalvolin.project.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoNumActivity;
import com.zalvolin.project.base.entity.ShopEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class DuoBaoHistoryAdapter extends AbstractRefreshAdapter<ShopEntity> {

	private Context mContext;

	public DuoBaoHistoryAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_duo_bao_history, null);
		}
		View ll_part1 = ViewHolder.get(convertView, R.id.ll_part1);
		View ll_part2 = ViewHolder.get(convertView, R.id.ll_part2);
		View ll_part3 = ViewHolder.get(convertView, R.id.ll_part3);
		TextView tv_look_num = ViewHolder.get(convertView, R.id.tv_look_num);// 查看号码
		ImageView headerIv = ViewHolder.get(convertView, R.id.headerIv);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		ProgressBar firstBar = ViewHolder.get(convertView, R.id.firstBar);
		TextView allNeedTv = ViewHolder.get(convertView, R.id.allNeedTv);
		TextView lastNeedTv = ViewHolder.get(convertView, R.id.lastNeedTv);
		TextView bccyTv = ViewHolder.get(convertView, R.id.bccyTv);
		TextView winnerTv = ViewHolder.get(convertView, R.id.winnerTv);
		TextView luckyNumTv = ViewHolder.get(convertView, R.id.luckyNumTv);
		TextView bccyTv2 = ViewHolder.get(convertView, R.id.bccyTv2);
		TextView jxsjTv = ViewHolder.get(convertView, R.id.jxsjTv);
		View canBuyView = ViewHolder.get(convertView, R.id.canBuyView);

		final ShopEntity entity = getItem(position);
		// Each branch sets all three sections and the buy marker, because a recycled row keeps the
		// visibility left by its previous item.
		if (entity.status.equals("进行中")) {
			ll_part1.setVisibility(View.VISIBLE);
			ll_part2.setVisibility(View.GONE);
			ll_part3.setVisibility(View.GONE);
			canBuyView.setVisibility(View.VISIBLE);
			// progress must be an integer string; a non-numeric value throws
			// NumberFormatException.
			int progress = Integer.valueOf(entity.progress).intValue();
			firstBar.setProgress(progress);
		} else if (entity.status.equals("倒计时")) {
			ll_part2.setVisibility(View.VISIBLE);
			ll_part1.setVisibility(View.GONE);
			ll_part3.setVisibility(View.GONE);
			canBuyView.setVisibility(View.GONE);
		} else {
			ll_part3.setVisibility(View.VISIBLE);
			ll_part2.setVisibility(View.GONE);
			ll_part1.setVisibility(View.GONE);
			canBuyView.setVisibility(View.GONE);
		}
		// An empty image URL shows default_shop directly; otherwise the loader falls back to the
		// same image on failure.
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.setDefaultFailImage(R.drawable.default_shop);
			imageLoader.loadUrl(headerIv, entity.good_header);
		} else {
			headerIv.setImageResource(R.drawable.default_shop);
		}
		// Period "12" and name "X" give "[第12期]X".
		tv_title.setText("[第" + entity.good_period + "期]" + entity.good_name);
		allNeedTv.setText("总需 " + entity.need_people);
		// Remaining count is need_people minus now_people, parsed as integers: 100 and 37 give
		// "63". Both must be numeric strings.
		lastNeedTv.setText("" + (Integer.valueOf(entity.need_people).intValue() - Integer.valueOf(entity.now_people).intValue()));
		bccyTv.setText(entity.count_num + "人次");

		winnerTv.setText(entity.nick_name);
		luckyNumTv.setText(entity.win_num);// 幸运号码
		bccyTv2.setText(entity.win_fight_time + "人次");
		jxsjTv.setText(entity.lottery_time);
		// Listeners are reassigned on each bind so recycled rows act on their current entity.
		tv_look_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DuoBaoNumActivity.class);
				intent.putExtra("fight_id", entity.id);
				// The user id is read from MyApplication.user at click time, not when the row is
				// bound.
				intent.putExtra("user_id", MyApplication.user.id);
				mContext.startActivity(intent);
			}
		});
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
