package com.zalvolin.project.base.app.activity.setting;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;
import com.zalvolin.project.base.common.Config;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		loadUrl("免责声明", Config.URL_DISCLAIMER);
	}
}
