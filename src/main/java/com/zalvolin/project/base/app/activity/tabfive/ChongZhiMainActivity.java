package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 充值
 */
public class ChongZhiMainActivity extends BaseVPBActivity {
	private EditText moneyEt;
	private TextView topRight;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_chong_zhi_main;
	}

	@Override
	protected void initComponents() {
		moneyEt = (EditText) findViewById(R.id.moneyEt);
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("充值记录");
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "充值");
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChongZhiMainActivity.this, ChongZhiHistoryActivity.class));
			}
		});
		findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = moneyEt.getText().toString().trim();
				if (StringUtil.isEmpty(money)) {
					ToastUtil.showShort("请输入充值金额");
				} else {
					Intent intent = new Intent(ChongZhiMainActivity.this, PayWebViewActivity.class);
					intent.putExtra("href_url", Config.URL_PAY_ONLINE + MyApplication.user.id + "&money=" + money);
					startActivity(intent);
				}
			}
		});
	}
}
