package com.zalvolin.project.base.app.activity.setting;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;
import com.zalvolin.project.base.common.Config;

/**
 * 关于我们
 */
public class AboutUsToWebActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		loadUrl("关于我们", Config.URL_ABOUT_US);
	}
}
