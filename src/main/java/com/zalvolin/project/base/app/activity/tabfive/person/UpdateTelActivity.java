/*
 * Lets the user change the account phone number in two steps: request a verification code for the
 * typed number, then submit that number with the code. The get-code click stores the trimmed
 * number in phone. The confirm click checks that the typed number still equals that stored number
 * before calling updateUser, so both requests use the same number. After a successful code request
 * a 60-second TimeCount disables the get-code button, and after a successful update the cached
 * user's phone is replaced and the screen closes.
 */
package com.zalvolin.project.base.app.activity.tabfive.person;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.CommonUtils;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

public class UpdateTelActivity extends BaseVPBActivity {

	private EditText phoneEt, signEt;
	private Button getSignBtn, sureBtn;
	private String phone;
	/**
	 * Created in initData with 60000 ms total and 1000 ms ticks; started only by CodeCallBack
	 * after a code request succeeds.
	 */
	private TimeCount time;

	@Override
	protected void initComponents() {
		phoneEt = (EditText) findViewById(R.id.phone_number);
		signEt = (EditText) findViewById(R.id.sign_number);
		getSignBtn = (Button) findViewById(R.id.get_sign);
		sureBtn = (Button) findViewById(R.id.verification);
		getSignBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				phone = phoneEt.getText().toString().trim();
				if(StringUtil.isEmpty(phone)){
					ToastUtil.showShort("请输入手机号");
				}else if(!CommonUtils.isMobileNoValid(phone)){
					ToastUtil.showShort("手机号码格式错误");
				}else{
					showProgressDialog("验证码获取中...");
					// The result arrives in CodeCallBack, which closes this progress dialog
					// whatever the outcome.
					AppBo.newInstance(mContext).getCode(new CodeCallBack(), phone, "3");
				}
			}
		});
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String typedPhone = phoneEt.getText().toString().trim();
				String code = signEt.getText().toString().trim();
				if(StringUtil.isEmpty(typedPhone)){
					ToastUtil.showShort("请输入手机号");
				}else if(!CommonUtils.isMobileNoValid(typedPhone)){
					ToastUtil.showShort("手机号码格式错误");
				}else if(StringUtil.isEmpty(phone)){
					ToastUtil.showShort("请先获取验证码");
				}else if(StringUtil.isEmpty(code)){
					ToastUtil.showShort("请输入验证码");
				}else if(!phone.equals(typedPhone)){
					ToastUtil.showShort("验证码错误");
				}else{
					showProgressDialog("操作中...");
					AppBo.newInstance(mContext).updateUser(new DataCallBack(), "user_tel", phone, "1", code);
				}
			}
		});
	}
	private class CodeCallBack implements HttpCallBack<BaseResp>{

		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			// Only status "0" counts as sent; any other status shows the server description and
			// leaves the button usable with no countdown.
			if(r.getStatus().equals("0")){
				ToastUtil.showShort("验证码已发送到您的手机");
				time.start();
			}else{
				ToastUtil.showShort(r.getDesc());
			}
		}

		@Override
		public void progress(Object... arg0) {
			
		}

		@Override
		public void onNetWorkError() {
		}
	}
	
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "修改手机号码");
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_binding_account;
	}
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
			getSignBtn.setText(millisUntilFinished / 1000 + "");
		}
	}
	private class DataCallBack implements HttpCallBack<BaseResp>{

		@Override
		public void call(BaseResp r) {
			dismissProgressDialog();
			if(r.isSuccess()){
				ToastUtil.showShort("修改成功");
				// Keeps the in-memory user in step with the server so other screens show the new
				// number without reloading.
				MyApplication.user.user_tel = phone;
				finish();
			}else{
				ToastUtil.showShort("修改失败,请重试");
			}
		}
		@Override
		public void progress(Object... arg0) {}

		@Override
		public void onNetWorkError() {}
	}
}
