/*
 * Logs the user in with an account and password or through QQ Zone or WeChat via ShareSDK, and
 * saves the result to shared preferences. Account login calls userLogin. A third-party login first
 * gets the platform's user through paListener, which posts messages to handler; handleMessage then
 * copies the OAuth id, name and icon into static MyApplication fields and calls otherAddUser. Both
 * paths end in LoginCallBack, which branches on MyApplication.loginType: an empty value saves the
 * typed credentials, while a platform name saves the OAuth values. If a third-party user has no
 * phone number, BindingAccountActivity is opened, and onActivityResult finishes the login.
 * onDestroy clears the shared static fields.
 */
package com.zalvolin.project.base.app.activity.lg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.datamgr.RefreshUserUIMsgMgr;
import com.zalvolin.project.base.entity.UserEntity;
import com.zalvolin.ui.tools.TopUtil;

import java.util.HashMap;

@SuppressLint("NewApi")
public class LoginActivity extends BaseVPBActivity implements View.OnClickListener,Handler.Callback{

	private TextView	            topRight;
	private Button					login;
	private EditText				loginPhone;
	private EditText				loginPwd;
	private TextView				forgetPwd;	   // 找回密码
	private TextView				fastRegist;	   // 快速注册
	private ImageView				deletePhone;   // 手机号删除按钮
	private ImageView				qqLogin;
	private ImageView				weiXinLogin;
	/**
	 * Values from the last account login attempt; LoginCallBack writes them to preferences after
	 * success.
	 */
	String userName, pwd;	
	/**
	 * Created in initData with this activity as its callback, so paListener must not fire before
	 * then.
	 */
	private Handler handler;
    
	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// An empty saved type means the last login used an account; only then are the saved
		// account and password shown. After a third-party login those keys hold the OAuth id and
		// name instead.
		String type = SharedPreferencesUtil.getValue(getApplicationContext(),"app_type", "");
		if (StringUtil.isEmpty(type)) {
		userName = SharedPreferencesUtil.getValue(getApplicationContext(),"app_acount", "");
		pwd 	 = SharedPreferencesUtil.getValue(getApplicationContext(),"app_pwd", ""); 
		loginPhone.setText(userName);
		loginPwd.setText(pwd);
		}
		handler = new Handler(this);
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_login;
	}

	@Override
	protected void initComponents() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "登录");
		topRight = (TextView) findViewById(R.id.top_right_title);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("绑定微信");
		topRight.setOnClickListener(this);
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		loginPhone = (EditText) findViewById(R.id.login_phone);
		loginPwd = (EditText) findViewById(R.id.login_pwd);
		forgetPwd = (TextView) findViewById(R.id.forget_pwd);
		forgetPwd.setOnClickListener(this);
		fastRegist = (TextView) findViewById(R.id.fast_register);
		fastRegist.setOnClickListener(this);
		deletePhone = (ImageView) findViewById(R.id.delete_phone);
		// Shows the delete icon only while the phone field has text.
		loginPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s)){
					deletePhone.setVisibility(View.GONE);
				}else{
					deletePhone.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		deletePhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the password as well as the phone number.
				loginPhone.setText("");
				loginPwd.setText("");
			}
		});
		
		qqLogin = (ImageView) findViewById(R.id.qq_login);
		weiXinLogin = (ImageView) findViewById(R.id.weixin_login);
		qqLogin.setOnClickListener(this);
		weiXinLogin.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login) { // 登录

			userName = loginPhone.getText().toString().trim();
			pwd = loginPwd.getText().toString().trim();

			if (StringUtil.isEmpty(userName)) {
				ToastUtil.showShort("请输入账号");
				return;
			} else if (StringUtil.isEmpty(pwd)) {
				ToastUtil.showShort("请输入密码");
				return;
			}
			showProgressDialog("登录中...");
			// Reset so LoginCallBack treats the reply as an account login and saves userName and
			// pwd.
			MyApplication.loginType = "";
			AppBo.newInstance(mContext).userLogin(new LoginCallBack(), userName, pwd);
		} else if (id == R.id.forget_pwd) { // 忘记密码

			// Clears the password field before leaving, since a new one is about to be set.
			loginPwd.setText("");
			Intent forgetIntent = new Intent(this, ForgetPwdFirstStepActivity.class);
			forgetIntent.putExtra("act_type", 0);
			startActivity(forgetIntent);

		} else if (id == R.id.fast_register) { // 注册

			Intent registIntent = new Intent(this, RegistFirstStepActivity.class);
			startActivity(registIntent);

		} else if (id == R.id.qq_login) { // qq登录
		    MyApplication.loginType = "qq";
			ShareSDK.initSDK(mContext);
			Platform qqbo = ShareSDK.getPlatform(mContext, QZone.NAME);

			// Drops any stored QQ authorization so the user is asked to authorize again.
			if (qqbo.isValid()) {
				qqbo.removeAccount();
			}
			qqbo.setPlatformActionListener(paListener);
			// Requests the platform user; the outcome reaches paListener.
			qqbo.showUser(null);
		} else if (id == R.id.weixin_login) { //微信登录
			MyApplication.loginType = "weixin";
			ShareSDK.initSDK(mContext);			
			Platform wxbo = ShareSDK.getPlatform(mContext,Wechat.NAME);
			wxbo.setPlatformActionListener(paListener);
			wxbo.SSOSetting(true);
			wxbo.showUser(null);
		} else if (id == R.id.top_right_title) {
			Intent resetIntent = new Intent(this, ForgetPwdFirstStepActivity.class);
			resetIntent.putExtra("act_type", 1);
			startActivity(resetIntent);
		}
	}
	
	/**
	 * 回调回传码
	 */
	private static final int MSG_SMSSDK_CALLBACK = 1;
	/**
	 * 取消授权
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	/**
	 * 授权错误
	 */
	private static final int MSG_AUTH_ERROR= 3;
	/**
	 * 授权成功
	 */
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Returning false also lets the Handler's own handleMessage run; for the plain Handler made in
	 * initData, that does nothing more.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		//取消授权
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			// Array layout set in onComplete: index 0 is the platform name, index 1 the result
			// map.
			Object[] objs = (Object[]) msg.obj;
			String platforms = (String) objs[0];
			HashMap res = (HashMap)objs[1];
			Platform platform = ShareSDK.getPlatform(platforms);
			// An unknown platform name skips the server request, so no progress dialog is shown.
			if (platform != null) {
				// Kept in static fields so LoginCallBack and onActivityResult can save them after
				// the server replies.
				MyApplication.oauthId = platform.getDb().getUserId();
				MyApplication.oauthName = platform.getDb().getUserName();
				MyApplication.oauthPic = platform.getDb().getUserIcon();
				showProgressDialog("登录中...");
				AppBo.newInstance(mContext).otherAddUser(new LoginCallBack(),
						MyApplication.oauthId, MyApplication.oauthName,
						MyApplication.oauthPic,MyApplication.loginType);
			}break;
		}
		return false;
	}
	
	
	/**
	 * 第三方登录回掉
	 */
	private PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable arg2) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The platform is passed by name and looked up again in handleMessage.
			msg.obj =new Object[] {platform.getName(), res};
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	};
	
	
	
	/**
	 * 回掉
	 *
	 *
	 */	
	private class LoginCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Status "0" is success, and the user is parsed from the response data. Any other
			// status shows the server's description.
			if (response.getStatus().equals("0")) { //登陆成功
				MyApplication.user = JsonUtil.toObject(response.getData(), UserEntity.class);
				if(StringUtil.isEmpty(MyApplication.loginType)){
					// An empty app_type makes initData prefill these credentials next time.
					SharedPreferencesUtil.setValue(mContext,"app_type", "");
					SharedPreferencesUtil.setValue(getApplicationContext(),"app_acount", userName);
					SharedPreferencesUtil.setValue(getApplicationContext(),"app_pwd", pwd);
					RefreshUserUIMsgMgr.newInstance().notifyDataSetChanged();
					ToastUtil.showShort("登录成功");
					finish();
				}else{
					// A third-party user without a phone number must bind one first; request code
					// 65 is matched in onActivityResult.
					if(StringUtil.isEmpty(MyApplication.user.user_tel)){
						ToastUtil.showShort("请绑定手机号");
						Intent intent = new Intent(LoginActivity.this,BindingAccountActivity.class);
						startActivityForResult(intent, 65);
					}else{
						// For third-party logins, app_acount holds the OAuth id and app_pwd holds
						// the OAuth name, not real credentials.
						SharedPreferencesUtil.setValue(mContext,"app_type", MyApplication.loginType);
						SharedPreferencesUtil.setValue(getApplicationContext(),"app_acount", MyApplication.oauthId);
						SharedPreferencesUtil.setValue(getApplicationContext(),"app_pwd", MyApplication.oauthName);
						SharedPreferencesUtil.setValue(getApplicationContext(),"app_header", MyApplication.oauthPic);
						RefreshUserUIMsgMgr.newInstance().notifyDataSetChanged();
						ToastUtil.showShort("登录成功");
						finish();
					}
				}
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
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reply from BindingAccountActivity; other result codes are ignored, and the user stays on
		// this screen.
		case 65:
			if (resultCode == RESULT_OK) {// 返回绑定手机号码成功
				// Binding counts as successful only if MyApplication.user now has a phone number.
				if(!StringUtil.isEmpty(MyApplication.user.user_tel)){
					SharedPreferencesUtil.setValue(mContext,"app_type", MyApplication.loginType);
					SharedPreferencesUtil.setValue(getApplicationContext(),"app_acount", MyApplication.oauthId);
					SharedPreferencesUtil.setValue(getApplicationContext(),"app_pwd", MyApplication.oauthName);
					SharedPreferencesUtil.setValue(getApplicationContext(),"app_header", MyApplication.oauthPic);
					RefreshUserUIMsgMgr.newInstance().notifyDataSetChanged();
					ToastUtil.showShort("登录成功");
					finish();
				}else{
					ToastUtil.showShort("登录失败");
					// Drops the half-finished login so no user object is left without a phone.
					MyApplication.user = null;
				}
			}
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared OAuth state so a later login does not pick up values from this screen.
		MyApplication.oauthPic = "";
		MyApplication.oauthId = "";
		MyApplication.oauthName = "";
		MyApplication.loginType = "";
	}

}
