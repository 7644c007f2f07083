/*
 * Shows one ViewPager page per AdvertEntity, each displaying that entry's header image, falling
 * back to a default banner when the URL is empty or loading fails. The constructor inflates every
 * page view up front, so the page count is fixed when the adapter is built. instantiateItem binds
 * the image and a click handler, adds the view to the pager and returns that same view, which
 * isViewFromObject then matches by identity. A tap opens ImageBrowserActivity with every entry's
 * header URL and the index of the tapped page.
 */
package com.zalvolin.project.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.ImageBrowserActivity;
import com.zalvolin.project.base.entity.AdvertEntity;
import com.zalvolin.project.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailBannerAdapter extends PagerAdapter {

	private Activity mActivity;
	private Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Holds one pre-inflated page per list entry, at the same index as in mList; each page is
	 * reused every time it is instantiated.
	 */
	private List<View> mViewList = new ArrayList<View>();
	/**
	 * Set only in the constructor, so later changes to the list do not change the page count.
	 */
	private int count = 0;
	private List<AdvertEntity> mList = null;
	public ShopDetailBannerAdapter(Activity activity, List<AdvertEntity> list) {
		this.mActivity = activity;
		mContext = activity.getApplicationContext();
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Inflated with no parent because the pager attaches the view itself in
				// instantiateItem.
				View view = mInflater.inflate(R.layout.shop_detail_viewpager_item, null);
				mViewList.add(view);
			}
			count = list.size();
		} else {
			list = new ArrayList<AdvertEntity>();
		}
	}

	public int getCount() {
		return count;
	}
	@Override
	public Object instantiateItem(View container, int position) {

		// Wraps the position into the view range, e.g. with 3 views position 4 becomes 1.
		if (position >= mViewList.size()&&mViewList.size()!=0) {
			position = position % mViewList.size();
		}
		try {
			View view = mViewList.get(position);
			final AdvertEntity entity = mList.get(position);
			String url = entity.header;
			
			final ImageView imageView = (ImageView) view.findViewById(R.id.glo_city_banner_img);
			if(!StringUtil.isEmpty(url)){
				 ImageLoader imageloader =  ImageLoader.getInstance() ;
				 imageloader.setDefaultFailImage(R.drawable.banner_default);
					imageloader.loadUrl(imageView, url);
			}else{
				imageView.setImageResource(R.drawable.banner_default);
			}
			// Final copy of the wrapped index so the click listener can capture it.
			final int imagePosition = position;

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StringUtil.isEmpty(entity.header)) {
						// Joins every header with commas, then trims the last comma, e.g. "a,b,"
						// becomes "a,b", which split(",") turns back into an array.
						String imageUrls = "";
						for (int i =0;i<mList.size();i++) {
							AdvertEntity entity = mList.get(i);
							 imageUrls+=entity.header+ ",";
						}
						imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
						Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
						// NEW_TASK is needed because the activity is started from the application
						// context, not from an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("image_browser_imgs", imageUrls.split(","));
						intent.putExtra("iamge_browser_id", imagePosition);
						mContext.startActivity(intent);
					}
					
				}
			});
			((ViewPager) container).addView(mViewList.get(position), 0);
		} catch (Exception e) {

		}

		// Returns the page view itself, which isViewFromObject compares by identity.
		return mViewList.size() > 0 ? mViewList.get(position) : null;

	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The view is removed through the object passed in, the view that instantiateItem
		// returned.
		if (position >= mViewList.size()&&mViewList.size()!=0) {
			position = position % mViewList.size();
		}
		if (position < 0) {
			position = (-position);
		}
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {

		// The default result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
		// that already exist.
		return super.getItemPosition(object);
	}

}
