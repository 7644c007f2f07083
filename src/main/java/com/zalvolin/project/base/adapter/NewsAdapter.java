/*
 * Renders NewsEntity items as item_fragment_news rows with a picture, title, time and a score
 * line. Images go through the shared ImageLoader, with the shop default as the fail image. An
 * empty header skips loading and shows that default directly.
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
import com.zalvolin.project.base.entity.NewsEntity;
import com.zalvolin.project.base.utils.ImageLoader;

public class NewsAdapter extends AbstractRefreshAdapter<NewsEntity> {
	private Context mContext;

	public NewsAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_fragment_news, null);
		}
		ImageView picIv = ViewHolder.get(convertView, R.id.iv_pic);
		TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
		TextView timeTv = ViewHolder.get(convertView, R.id.tv_time);
		TextView scoreTv = ViewHolder.get(convertView, R.id.tv_score);
		// The fail image is set on the shared instance on every call, before the URL check, so it
		// is in place whenever loadUrl runs.
		ImageLoader imageloader = ImageLoader.getInstance();
		imageloader.setDefaultFailImage(R.drawable.default_shop);
		NewsEntity entity = getItem(position);
		// The else branch resets the picture so a reused row does not keep an older image.
		if(!StringUtil.isEmpty(entity.header)){
			imageloader.loadUrl(picIv, entity.header);
		}else{
			picIv.setImageResource(R.drawable.default_shop);
		}
		titleTv.setText(entity.title);
		timeTv.setText(entity.create_time);
		// A share_score of 5 and an other_read_score of 2 give "5积分+2积分阅读".
		scoreTv.setText(entity.share_score+"积分+"+entity.other_read_score+"积分阅读");
		return convertView;
	}
}
