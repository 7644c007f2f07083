/*
 * Lists a user's share posts, and each row shows an avatar, nickname, time, title, a
 * period-and-goods label, text and a nested grid of pictures. For each row, getView splits the
 * post's comma-separated imgs string into ImgEntity items and hands them to a new GAdapter.
 * Tapping the row opens ShareDetailActivity with the post id. Tapping a picture opens
 * ImageBrowserActivity at that picture.
 */
package com.zalvolin.project.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.ViewHolder;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.ImageBrowserActivity;
import com.zalvolin.project.base.app.activity.tabfive.ShareDetailActivity;
import com.zalvolin.project.base.entity.ImgEntity;
import com.zalvolin.project.base.entity.ShareEntity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.widget.GridNoScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyShareAdapter extends AbstractRefreshAdapter<ShareEntity> {

	private Context mContext;

	public MyShareAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each call resets every field below, and it clears the grid when a
		// post has no pictures.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_my_share, null);
		}
		ImageView headerIv = ViewHolder.get(convertView, R.id.headerIv);
		GridNoScrollView gridView = ViewHolder.get(convertView, R.id.gridview);
		TextView nickTv = ViewHolder.get(convertView, R.id.nickTv);
		TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);
		TextView titleTv = ViewHolder.get(convertView, R.id.titleTv);
		TextView shopTv = ViewHolder.get(convertView, R.id.shopTv);
		TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);
		final ShareEntity entity = getItem(position);
		List<ImgEntity> mDataList = new ArrayList<ImgEntity>();
		if (!StringUtil.isEmpty(entity.imgs)) {
			// Empty pieces are skipped: "a.jpg,,b.jpg" splits into three pieces but gives two grid
			// cells.
			String[] picS = entity.imgs.split(",");
			for (int i = 0; i < picS.length; i++) {
				if (!StringUtil.isEmpty(picS[i])) {
					ImgEntity ie = new ImgEntity(picS[i]);
					mDataList.add(ie);
				}
			}
			GAdapter gAdapter = new GAdapter(mContext, mDataList, entity.imgs);
			gridView.setAdapter(gAdapter);
		} else {
			gridView.setAdapter(null);
		}
		// With no avatar URL, the default head image is set directly. It is also the fallback if
		// loading fails.
		if (!StringUtil.isEmpty(entity.user_header)) {
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.setDefaultFailImage(R.drawable.default_head);
			imageloader.loadUrl(headerIv, entity.user_header);
		} else {
			headerIv.setImageResource(R.drawable.default_head);
		}
		// Shows the user id when no nickname is set.
		if (StringUtil.isEmpty(entity.nick_name)) {
			nickTv.setText(entity.user_id);
		} else {
			nickTv.setText(entity.nick_name);
		}
		timeTv.setText(entity.create_time);
		titleTv.setText(entity.title);
		// Builds a label of the form "[第12期]" followed by the goods name, from good_period and
		// good_name.
		shopTv.setText("[第" + entity.good_period + "期]" + entity.good_name);
		contentTv.setText(entity.content);
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShareDetailActivity.class);
				// ShareDetailActivity receives the post id under the key "bask_id".
				intent.putExtra("bask_id", entity.id);
				mContext.startActivity(intent);
			}});
		return convertView;
	}

	/**
	 * Grid adapter for one post's pictures. It keeps the full imgs string so that a tap can pass
	 * the whole set to the image browser.
	 */
	private class GAdapter extends BaseAdapter {

		private List<ImgEntity> mDataList = new ArrayList<ImgEntity>();
		private Context mContext;
		private String imgs;

		public GAdapter(Context context, List<ImgEntity> dataList, String imgs) {
			mContext = context;
			mDataList = dataList;
			this.imgs = imgs;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Grid cells are recycled too, so the image is set on every call, either from the URL
			// or from the default.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_my_share_g, null);
			}
			ImageView imageIv = ViewHolder.get(convertView, R.id.item_grid_image);
			ImgEntity ie = mDataList.get(position);
			// Uses default_shop both as the load-failure fallback and when the URL is empty.
			if (!StringUtil.isEmpty(ie.imgUrl)) {
				ImageLoader imageloader = ImageLoader.getInstance();
				imageloader.setDefaultFailImage(R.drawable.default_shop);
				imageloader.loadUrl(imageIv, ie.imgUrl);
			} else {
				imageIv.setImageResource(R.drawable.default_shop);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 查看图片
					Intent intent = new Intent(mContext, ImageBrowserActivity.class);
					// The browser receives the imgs string split again under "image_browser_imgs",
					// and the tapped cell's position as the starting index under
					// "iamge_browser_id".
					intent.putExtra("image_browser_imgs", imgs.split(","));
					intent.putExtra("iamge_browser_id", position);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
