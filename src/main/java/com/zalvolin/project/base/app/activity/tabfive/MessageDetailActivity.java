package com.zalvolin.project.base.app.activity.tabfive;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		loadUrl("消息详情", getIntent().getStringExtra("href"));
	}
}
