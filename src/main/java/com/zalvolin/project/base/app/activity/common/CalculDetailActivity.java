package com.zalvolin.project.base.app.activity.common;

import com.zalvolin.project.base.app.base.BaseWebViewActivity;
import com.zalvolin.project.base.common.Config;

/**
 * 计算详情，没有期号时显示计算规则
 */
public class CalculDetailActivity extends BaseWebViewActivity {
	@Override
	protected void initData() {
		String fightId = getIntent().getStringExtra("fight_id");
		loadUrl("计算详情", Config.URL_CALCUL_DETAIL + (fightId == null ? "" : fightId));
	}
}
