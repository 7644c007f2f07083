/*
 * Edits the delivery address of one order. initComponents binds the fields and reads the prefill
 * values and order id from the intent, and initData fills the fields and sets up two buttons. The
 * confirm button checks the trimmed input and sends it with the order id. DataCallBack closes the
 * dialog, shows the server's message, and closes the screen only on success. The other button
 * opens AddressListActivity with a plain start.
 */
package com.zalvolin.project.base.app.activity.tabfive;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.activity.tabfive.person.AddressListActivity;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

public class UpdateAddressActivity extends BaseVPBActivity {
	private TextView gotoTv, sureTv;
	private EditText nameTv, phoneEt, addrssEt;

	/**
	 * Hold the values from the intent at first. They are replaced by the trimmed input each time
	 * confirm is pressed.
	 */
	private String address, name, phone, orderId;
	@Override
	protected void initComponents() {
		nameTv = (EditText) findViewById(R.id.nameTv);
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		addrssEt = (EditText) findViewById(R.id.addrssEt);
		gotoTv = (TextView) findViewById(R.id.gotoTv);
		sureTv = (TextView) findViewById(R.id.sureTv);

		address = getIntent().getStringExtra("address");
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
		orderId = getIntent().getStringExtra("order_id");
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "编辑地址");
		nameTv.setText(name);
		phoneEt.setText(phone);
		addrssEt.setText(address);
		gotoTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateAddressActivity.this, AddressListActivity.class);
				// This is a plain start rather than a start for a result, so nothing in this class
				// receives a choice made there.
				startActivity(intent);
			}
		});
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed first, so a whitespace-only field counts as empty in the
				// checks below.
				name = nameTv.getText().toString().trim();
				phone = phoneEt.getText().toString().trim();
				address = addrssEt.getText().toString().trim();

				// Checked in order: name, then phone, then address. Only the first empty field
				// gets a toast, and nothing is sent.
				if (StringUtil.isEmpty(name)) {
					ToastUtil.showShort("收货人姓名不能为空");
				} else if (StringUtil.isEmpty(phone)) {
					ToastUtil.showShort("收货人联系电话不能为空");
				} else if (StringUtil.isEmpty(address)) {
					ToastUtil.showShort("收货地址不能为空");
				} else {
					showProgressDialog("数据提交中...");
					AppBo.newInstance(mContext).saveOrderAddress(new DataCallBack(), orderId, name, phone, address);
				}
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_update_address;
	}

	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// The server message is shown in both branches. The screen closes only on success, so
			// after a failure the user can edit and resubmit.
			if (response.isSuccess()) {
				ToastUtil.showShort(response.getDesc());
				UpdateAddressActivity.this.finish();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}

		@Override
		public void onNetWorkError() {
		}

	}
}
