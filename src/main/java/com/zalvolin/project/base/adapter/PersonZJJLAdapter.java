/*
 * Shows WinEntity win records in item_person_zjjl rows with the product image, the title with its
 * period, the needed total, the winning number, the participation count and the draw time. Rows
 * have no click handling. Every field is reset on each getView, so a recycled row shows only the
 * current record.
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
import com.zalvolin.project.base.entity.WinEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class PersonZJJLAdapter extends AbstractRefreshAdapter<WinEntity> {

	private Context mContext;

	public PersonZJJLAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_person_zjjl, null);
		}
		ImageView headerIv = ViewHolder.get(convertView, R.id.headerIv);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView totalTv = ViewHolder.get(convertView, R.id.totalTv);
		TextView luckyNumTv = ViewHolder.get(convertView, R.id.luckyTv);
		TextView joinTv = ViewHolder.get(convertView, R.id.joinTv);
		TextView jxsjTv = ViewHolder.get(convertView, R.id.jxsjTv);
		final WinEntity entity = getItem(position);
		// An empty good_header gets the shop default image directly instead of a load, which also
		// clears any image left on a reused row.
		if (!StringUtil.isEmpty(entity.good_header)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.setDefaultFailImage(R.drawable.default_shop);
			imageLoader.loadUrl(headerIv, entity.good_header);
		} else {
			headerIv.setImageResource(R.drawable.default_shop);
		}
		// The period is wrapped into the title prefix, so a period of 3 with a good_name of "X"
		// reads "[第3期]X".
		tv_title.setText("[第" + entity.good_period + "期]" + entity.good_name);
		// need_people and win_num are set as given. count_num gets the 人 suffix, so 3 shows as
		// "3人".
		totalTv.setText(entity.need_people);
		luckyNumTv.setText(entity.win_num);
		joinTv.setText(entity.count_num+"人");
		jxsjTv.setText(entity.lottery_time);
		return convertView;
	}
}
