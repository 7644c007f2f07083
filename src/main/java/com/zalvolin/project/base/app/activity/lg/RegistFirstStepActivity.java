/*
 * First step of account registration: it collects a phone number, a verification code and a
 * password, and requests a code or creates the account through AppBo. The get-code button
 * validates the phone, shows a progress dialog and calls getCode. On success it starts a 60-second
 * countdown that locks the button. The next button re-reads every field and checks them in a fixed
 * order. It calls addUser only if the phone now entered equals the one stored by the last get-code
 * tap. A successful registration closes the screen.
 */
package com.zalvolin.project.base.app.activity.lg;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.CommonUtils;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

public class RegistFirstStepActivity extends BaseVPBActivity{
	
	private EditText phoneEt,signEt,nickEt,pwdET,pwdConfirmEt;
	private Button getSignBtn,nextBtn;
	private TimeCount time;
	/**
	 * phone is written only by the get-code click and read by the next click; lastPhone holds what
	 * the phone field contains when next is tapped.
	 */
	private String phone,lastPhone,signStr,nickName,pwdStr,pwdConfirStr;
	
	
	@Override
	protected void initComponents() {
		phoneEt=(EditText)findViewById(R.id.phone_number);
		signEt=(EditText)findViewById(R.id.sign_number);
		getSignBtn=(Button)findViewById(R.id.get_sign);
		nextBtn=(Button)findViewById(R.id.verification);
		nickEt=(EditText)findViewById(R.id.nick_name);
		pwdET=(EditText)findViewById(R.id.login_pwd);
		pwdConfirmEt=(EditText)findViewById(R.id.login_pwd_confirm);
		pwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks run only when the password field loses focus, and an empty field is
				// skipped so leaving it blank raises no message; the length rule is tested before
				// the format rule.
				if (!hasFocus) {
					String pwdStr = pwdET.getText().toString().trim();
					if (!StringUtil.isEmpty(pwdStr)) {
						if (pwdStr.length() < 6) {
							ToastUtil.showShort("密码过于简单");
						} else if (!StringUtil.isPwdValid(pwdStr)) {
							ToastUtil.showShort("密码格式错误");
						}
					}
				}
			}
		});
		getSignBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// phone is assigned on every tap before validation, so it records the text present
				// at the last tap whether or not the code request later succeeds.
				phone=phoneEt.getText().toString().trim();
				if (StringUtil.isEmpty(phone)) {
					ToastUtil.showShort("请输入手机号");
				} else if(!CommonUtils.isMobileNoValid(phone)){
					ToastUtil.showShort("手机号码格式错误");
				}else{
					showProgressDialog("验证码获取中...");
					AppBo.newInstance(mContext).getCode(new CodeCallBack(), phone, "1");
				}
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every field is re-read on each tap, so edits made after requesting a code are
				// seen here.
				lastPhone=phoneEt.getText().toString().trim();
				nickName=nickEt.getText().toString().trim();
				pwdStr=pwdET.getText().toString().trim();
				pwdConfirStr=pwdConfirmEt.getText().toString().trim();
				signStr=signEt.getText().toString().trim();
				if (StringUtil.isEmpty(lastPhone)) {
					ToastUtil.showShort("请输入手机号");
				} else if(!CommonUtils.isMobileNoValid(lastPhone)){
					ToastUtil.showShort("手机号码格式错误");
				}else if (StringUtil.isEmpty(phone)) {
					ToastUtil.showShort("请先获取验证码");
				}else if(StringUtil.isEmpty(signStr)){
					ToastUtil.showShort("请输入验证码");
				}else if (StringUtil.isEmpty(pwdStr)) {
					ToastUtil.showShort("请设置密码");
				}else if(pwdStr.length()<6){
					ToastUtil.showShort("密码过于简单");
				}else if(!StringUtil.isPwdValid(pwdStr)){
					ToastUtil.showShort("密码格式错误");
				}else if(phone.equals(lastPhone)){
					showProgressDialog("注册中...");
					AppBo.newInstance(mContext).addUser(new DataCallBack(), lastPhone, pwdStr, pwdConfirStr, signStr);
				}else{
					ToastUtil.showShort("验证码错误");
				}
			}
		});
	}
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "注册账号");
		//初始化
		time = new TimeCount(60000,1000);
	}
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_regist_first_step;
	}
	private class DataCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			// The dialog is dismissed before the status is checked, so it closes on both success
			// and failure; status "0" is success, and anything else shows the server's
			// description.
			dismissProgressDialog();
			if (response.getStatus().equals("0")) {
				ToastUtil.showShort("注册成功");
				finish();
			} else {
				ToastUtil.showShort(response.getDesc());
			}
		}
		@Override
		public void progress(Object... arg0) {
		}
		@Override
		public void onNetWorkError() {
		}
	}
	
	private class CheckCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			// On status "0", data is parsed as JSON, and any is_has other than "n" reports the
			// nickname as taken. When is_has is "n" the progress dialog is left open.
			if (response.getStatus().equals("0")) {
				JSONObject jsonObj=new JSONObject();
				jsonObj=JSONObject.parseObject(response.getData());
				if(!jsonObj.getString("is_has").equals("n")){
					dismissProgressDialog();
					ToastUtil.showShort("该昵称已存在");
				}
			} else {
				dismissProgressDialog();
				ToastUtil.showShort("注册失败");
				
			}
		}
		@Override
		public void progress(Object... obj) {
		}
		@Override
		public void onNetWorkError() {
		}
	}
	private class CodeCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.getStatus().equals("0")) {
				ToastUtil.showShort("验证码已下发到您的手机");
				// The countdown starts only after the server accepts the request, so a failed
				// request leaves the button usable at once.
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
	//倒计时
	class TimeCount extends CountDownTimer{
		/**
		 * Passes the total duration and tick interval straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button once the countdown ends.
			getSignBtn.setText("获取验证码");
			getSignBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on each tick keeps the button locked for the whole countdown, so codes
			// cannot be re-requested until onFinish.
			getSignBtn.setClickable(false);
			getSignBtn.setText(millisUntilFinished/1000+"");
		}
	}
}
