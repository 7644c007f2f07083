package com.zalvolin.project.base.app.activity;

import android.view.View;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseWebViewActivity;
import com.zalvolin.project.base.utils.ShareUtils;

/**
 * 广告网页，可分享
 */
public class AdvertBannerWebViewActivity extends BaseWebViewActivity {
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_news_detail;
	}

	@Override
	protected void initData() {
		final String href = getIntent().getStringExtra("advert_href");
		final String title = getIntent().getStringExtra("advert_title");
		loadUrl(title, href);
		findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.getIntance().showShare(title, getIntent().getStringExtra("advert_desc"), href,
						getIntent().getStringExtra("advert_img"), null);
			}
		});
	}
}
