package com.zalvolin.project.base.app.activity.tabone;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;
import com.zalvolin.project.base.common.Config;

/**
 * 常见问题
 */
public class CommonQuestionActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		loadUrl("常见问题", Config.URL_COMMON_QUESTION);
	}
}
