/*
 * Binds an account from a third-party login to a phone number by requesting an SMS code and then
 * submitting the code together with MyApplication.oauthId and MyApplication.loginType. The phone
 * field remembers the number a code was requested for, and a submission is only sent when the
 * current input still equals that number. TimeCount blocks the get-code button with a 60-second
 * countdown after a send succeeds. A successful bind replaces MyApplication.user and finishes with
 * RESULT_OK, which the back button and system back also return.
 */
package com.zalvolin.project.base.app.activity.lg;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.CommonUtils;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.UserEntity;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 功能: 绑定账号
 */
public class BindingAccountActivity extends BaseVPBActivity {

	private EditText phoneEt;// 新手机号
	private EditText signEt;
	private Button getSignBtn;
	private Button sureBtn;
	private TextView backBtn;
	/**
	 * Created in initData and started only when the get-code response reports status "0".
	 */
	private TimeCount time;
	/**
	 * Starts as null, so submitting before any get-code click shows the "get the code first"
	 * message.
	 */
	private String phone;//获取验证码的手机号

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_binding_account;
	}

	@Override
	protected void initComponents() {
		phoneEt = (EditText) findViewById(R.id.phone_number);
		signEt = (EditText) findViewById(R.id.sign_number);
		getSignBtn = (Button) findViewById(R.id.get_sign);
		sureBtn = (Button) findViewById(R.id.verification);
		backBtn = (TextView) findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns the same RESULT_OK as a successful bind and as onBackPressed.
				setResult(RESULT_OK);
				finish();
			}
		});

		/******** 获取验证码操作 *********/
		getSignBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				/*校验手机号*/
				phone = phoneEt.getText().toString().trim();
				if (StringUtil.isEmpty(phone)) {
					ToastUtil.showShort("请输入手机号");
				} else if (!CommonUtils.isMobileNoValid(phone)) {
					ToastUtil.showShort("手机号码格式错误");
				} else {
					showProgressDialog("验证码获取中...");
					AppBo.newInstance(mContext).getCode(new CodeCallBack(), phone,"3");
				}
			}
		});

		/********* 绑定账号操作 ********/
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone_num = phoneEt.getText().toString().trim();
				String security_code = signEt.getText().toString().trim();
				if (StringUtil.isEmpty(phone_num)) {
					ToastUtil.showShort("请输入手机号");
				} else if (!CommonUtils.isMobileNoValid(phone_num)) {
					ToastUtil.showShort("手机号码格式错误");
				} else if(StringUtil.isEmpty(phone)){
					ToastUtil.showShort("请先获取验证码");
				}else if (StringUtil.isEmpty(security_code)) {
					ToastUtil.showShort("请输入验证码");
				} else if (!phone.equals(phone_num)) {
					ToastUtil.showShort("验证码错误");
				} else {
					showProgressDialog("绑定中...");
					// Sends the remembered number, which the check above has proven equal to the
					// current input.
					AppBo.newInstance(mContext).otherUserFirstLogin(new DataCallBack(),MyApplication.oauthId,MyApplication.loginType,phone,security_code);
				}
			}
		});
	}

	/******** 返回键功能 ********/
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
        super.onBackPressed();
    }

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,"绑定账号");
		// 60000 ms in total with a tick every 1000 ms, so the button counts down for about a
		// minute.
		time = new TimeCount(60000, 1000);
	} 
	
	/***********获取验证码的回调方法********/
	private class CodeCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Success is judged here by status "0", while the bind callback uses isSuccess.
			if (response.getStatus().equals("0")) {
				ToastUtil.showShort("验证码已发送到您的手机");
				time.start();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}
		
		@Override
		public void progress(Object... obj) {
			
		}

		@Override
		public void onNetWorkError() {

		}
	}
	
	/***********绑定账号的回调方法********/
	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				ToastUtil.showShort("绑定成功");
				// The returned data is parsed into a UserEntity that replaces the global logged-in
				// user before the screen closes.
				MyApplication.user = JsonUtil.toObject(response.getData(),UserEntity.class);
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.showShort("绑定失败,请重试");
			}
		}
		
		@Override
		public void progress(Object... obj) {
			
		}

		@Override
		public void onNetWorkError() {

		}
	}
	
	/**
	 * 验证码倒计时
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getSignBtn.setText("获取");
			getSignBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getSignBtn.setClickable(false);
			// Shows whole seconds left by integer division, so 59999 ms displays "59". Each tick
			// disables the button again, and onFinish restores the label and clickability.
			getSignBtn.setText(millisUntilFinished / 1000 + "");
		}
	}
}
