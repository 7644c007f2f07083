package com.zalvolin.project.base.uis;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.entity.ImageItem;
import com.zalvolin.project.base.utils.ImageDisplayer;
import com.zalvolin.project.base.utils.IntentConstants;
import com.zalvolin.ui.tools.TopUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * 晒单图片预览，可删除
 */
public class ImageZoomActivity extends BaseVPBActivity {
	private ViewPager pager;

	private PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return MyApplication.mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView imvItem = new PhotoView(ImageZoomActivity.this);
			ImageItem item = MyApplication.mDataList.get(position);
			ImageDisplayer.getInstance().displayBmp(imvItem, item.thumbnailPath, item.sourcePath);
			container.addView(imvItem);
			return imvItem;
		}
	};

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_image_zoom;
	}

	@Override
	protected void initComponents() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0));
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "预览");
		TextView topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("删除");
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.mDataList.remove(pager.getCurrentItem());
				if (MyApplication.mDataList.size() == 0) {
					finish();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
