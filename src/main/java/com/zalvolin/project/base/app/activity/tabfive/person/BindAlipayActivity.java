/*
 * Lets the user enter an Alipay account and name, prefilled from the cached MyApplication.user,
 * and sends both through AppBo.updateUser. The field names and values are sent as matching
 * comma-joined strings, along with a "2" argument. On success the values are written back into the
 * cached user and the screen closes; on failure a toast is shown and the screen stays open.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 绑定支付宝
 * 
 */
public class BindAlipayActivity extends BaseVPBActivity {

	private EditText account, name;
	private TextView sureBtn;

	/**
	 * These fields hold the values from the last submit, so the callback can copy exactly what was
	 * sent into the cached user.
	 */
	private String paymentId, paymentName;// 支付宝信息

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_bind_alipay;
	}

	@Override
	protected void initComponents() {
		account = (EditText) findViewById(R.id.account);
		name = (EditText) findViewById(R.id.name);
		sureBtn = (TextView) findViewById(R.id.sureBtn);

		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paymentId = account.getText().toString().trim();
				paymentName = name.getText().toString().trim();

				// The account is checked before the name; only the first empty field is reported.
				if (StringUtil.isEmpty(paymentId)) {
					ToastUtil.showShort("请输入账户");
				} else if (StringUtil.isEmpty(paymentName)) {
					ToastUtil.showShort("请输入姓名");
				} else {
					showProgressDialog("设置中...");
					// Names and values pair up by position: payment_id with the text before the
					// comma, payment_name with the text after it.
					AppBo.newInstance(mContext).updateUser(new DataCallBack(),
							"payment_id,payment_name", paymentId + "," + paymentName, "2");
				}
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "支付宝设置");

		account.setText(MyApplication.user.payment_id);
		name.setText(MyApplication.user.payment_name);
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				ToastUtil.showShort("设置成功");
				// The cache is updated only after the server reports success, so the next time
				// this screen opens, initData prefills the new values.
				MyApplication.user.payment_id = paymentId;
				MyApplication.user.payment_name = paymentName;
				finish();
			} else {
				ToastUtil.showShort("设置失败");
			}
		}

		@Override
		public void onNetWorkError() {
		}

	}

}
