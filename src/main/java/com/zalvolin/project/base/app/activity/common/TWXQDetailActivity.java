package com.zalvolin.project.base.app.activity.common;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;

/**
 * 图文详情
 */
public class TWXQDetailActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		loadUrl("图文详情", getIntent().getStringExtra("good_href"));
	}
}
