/*
 * Supplies ViewPager pages for advert banners by inflating one page view per AdvertEntity in the
 * constructor and binding its image and click action in instantiateItem. getCount reports the list
 * size, or zero for a null or empty list. A click on an advert with a non-empty url either opens
 * AdvertBannerWebViewActivity, when is_jump is "y", or opens ImageBrowserActivity on the header
 * image. Positions past the page count are wrapped with a modulo.
 */
package com.zalvolin.project.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.AdvertBannerWebViewActivity;
import com.zalvolin.project.base.app.activity.ImageBrowserActivity;
import com.zalvolin.project.base.entity.AdvertEntity;
import com.zalvolin.project.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
	/**
	 * Pre-inflated pages, one per advert, at the same index as mList.
	 */
	private List<View> mViewList = new ArrayList<View>();
	/**
	 * Stays 0 when the list is null or empty, so the pager shows no pages.
	 */
	private int count = 0;
	private List<AdvertEntity> mList;
	private Context mContext;
	private Activity mActivity;
	private final LayoutInflater mInflater;

	public BannerAdapter(Activity activity, List<AdvertEntity> list) {
		mActivity = activity;
		mContext = activity.getApplicationContext();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		if (list != null && list.size() > 0) {
			//1. 初始化布局
			for (int i = 0; i < list.size(); i++) {
				View view = mInflater.inflate(R.layout.tourism_viewpager_item, null);
				mViewList.add(view);
			}
			//2. 获取数据个数
			count = mList.size();
		}else{
			mViewList = new ArrayList<View>();	
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 超出范围时按页数取模
		if (position >= mViewList.size() && mViewList.size() != 0) {
			position = position % mViewList.size();
		}
		// Any exception while binding or adding the page is caught, and the page view is still
		// returned below.
		try {
			View view = mViewList.get(position);
			final AdvertEntity en = mList.get(position);
			final String url =en.header;
			ImageView imgBanner = (ImageView)view.findViewById(R.id.glo_city_banner_img);
			// An empty header URL shows banner_default directly; otherwise the loader falls back
			// to the same image if loading fails.
			if(!StringUtil.isEmpty(url)){
				ImageLoader imageloader = ImageLoader.getInstance();
				imageloader.setDefaultFailImage(R.drawable.banner_default);
				imageloader.loadUrl(imgBanner, url);
			}else{
				imgBanner.setImageResource(R.drawable.banner_default);
			}
			imgBanner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing when the advert has no url.
					if (!StringUtil.isEmpty(en.url)) {
						if (en.is_jump!=null&&en.is_jump.equals("y")) {//广告图片链接
							Intent intent = new Intent(mActivity, AdvertBannerWebViewActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("advert_href", en.url);
							Log.e("BannerAdapter", "广告链接："+en.url);
							intent.putExtra("advert_desc", en.desc);
							intent.putExtra("advert_img", en.header);
							intent.putExtra("advert_title", en.title);
							mContext.startActivity(intent);
						} else {//大图预览
							Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The browser receives a one-element array holding the header image,
							// starting at index 0.
							intent.putExtra("image_browser_imgs", new String[] { en.header });
							intent.putExtra("iamge_browser_id", 0);
							mContext.startActivity(intent);
						}
					}
				}
			});
			
			((ViewPager) container).addView(mViewList.get(position), 0);
		} catch (Exception e) {
		}
		// Returns the page view itself as the key that isViewFromObject compares by identity, or
		// null when there are no pages.
		return mViewList.size() > 0 ? mViewList.get(position) : null;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		if (position >= mViewList.size() && mViewList.size() != 0) {
			position = position % mViewList.size();
		}
		if (position < 0) {
			position = -position;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default returns POSITION_UNCHANGED, so existing pages are not recreated
		// on notifyDataSetChanged.
		return super.getItemPosition(object);
	}
}
