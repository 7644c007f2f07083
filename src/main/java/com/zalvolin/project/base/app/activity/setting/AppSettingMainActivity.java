/*
 * Settings screen: toggles for push delivery and notification sound, entries into the suggestion,
 * about and disclaimer screens, and logout. Both toggles are stored in SharedPreferences under
 * IS_PUSH and IS_SOUND, defaulting to true, and are restored in initData. The push toggle stops or
 * resumes JPush. The sound toggle reconfigures one shared BasicPushNotificationBuilder and
 * registers it again with JPush: sound plus vibration, or vibration only. Logout asks for
 * confirmation, clears the in-memory user and stored login values, and restarts
 * ModelA2MainActivity in a fresh task. VersionCallBack reads a version-check response, and
 * UpdateVersion opens the returned download link.
 */
package com.zalvolin.project.base.app.activity.setting;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.ModelA2MainActivity;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.ui.tools.AlertBaseHelper;
import com.zalvolin.ui.tools.TopUtil;

public class AppSettingMainActivity extends BaseVPBActivity implements View.OnClickListener {
	private ImageView pushIv, pushSoundIv;
	private View checkVersion, suggest, aboutUs;
	private Button logotOutBtn;
	/**
	 * In-memory mirrors of the stored toggles; onClick flips these and writes them back, so they
	 * must match the preference values loaded in initData.
	 */
	private boolean flagPush = true, flagSound = true;
	/**
	 * A single builder instance is created with the activity and mutated in place; initData and
	 * both sound branches pass this same object under the same id 101 each time.
	 */
	BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);

	@Override
	protected void initComponents() {
		pushIv = (ImageView) this.findViewById(R.id.set_push_iv);
		pushSoundIv = (ImageView) this.findViewById(R.id.set_push_sound_iv);
		checkVersion = this.findViewById(R.id.set_update_btn);
		suggest = this.findViewById(R.id.set_suggestion_btn);
		aboutUs = this.findViewById(R.id.set_about_btn);
		logotOutBtn = (Button) this.findViewById(R.id.login_out);

		this.findViewById(R.id.no_question_btn).setOnClickListener(this);
		pushIv.setOnClickListener(this);
		pushSoundIv.setOnClickListener(this);
		checkVersion.setOnClickListener(this);
		suggest.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		logotOutBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "设置");
		// A missing key reads as true, so push and sound start enabled on first launch.
		flagPush = SharedPreferencesUtil.getBoolean(mContext, "IS_PUSH", true);
		if (flagPush) {
			pushIv.setBackgroundResource(R.drawable.turn_on);
		} else {
			pushIv.setBackgroundResource(R.drawable.ture_off);
		}
		flagSound = SharedPreferencesUtil.getBoolean(mContext, "IS_SOUND", true);
		// The builder is registered every time the screen initializes, so the stored sound choice
		// is applied to JPush here as well as on toggle.
		if (flagSound) {
			builder.statusBarDrawable = R.drawable.ic_launcher;
			builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
			// DEFAULT_SOUND | DEFAULT_VIBRATE combines both default behaviours into one bitmask.
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 设置为铃声与震动都要
			JPushInterface.setPushNotificationBuilder(101, builder);
			pushSoundIv.setBackgroundResource(R.drawable.turn_on);
		} else {
			builder.statusBarDrawable = R.drawable.ic_launcher;
			builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为只有震动
			JPushInterface.setPushNotificationBuilder(101, builder);
			pushSoundIv.setBackgroundResource(R.drawable.ture_off);
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.act_app_setting_main;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.set_push_iv) {
			// Each toggle branch updates the flag, icon and preference together before calling
			// JPush, so the screen and stored value agree even if the JPush call has no visible
			// effect.
			if (flagPush) {
				flagPush = false;
				pushIv.setBackgroundResource(R.drawable.ture_off);
				SharedPreferencesUtil.setBoolean(mContext, "IS_PUSH", flagPush);
				// The application context is passed so the JPush call is not tied to this
				// activity's lifetime.
				JPushInterface.stopPush(getApplicationContext());
				ToastUtil.showShort("已关闭推送");
			} else {
				flagPush = true;
				pushIv.setBackgroundResource(R.drawable.turn_on);
				SharedPreferencesUtil.setBoolean(mContext, "IS_PUSH", flagPush);
				JPushInterface.resumePush(getApplicationContext());
				ToastUtil.showShort("推送已开启");
			}
		} else if (id == R.id.set_push_sound_iv) {
			// Only notificationDefaults differs between the two branches; the icon and
			// FLAG_AUTO_CANCEL are set again so the re-registered builder is complete.
			if (flagSound) {
				flagSound = false;
				pushSoundIv.setBackgroundResource(R.drawable.ture_off);
				SharedPreferencesUtil.setBoolean(mContext, "IS_SOUND", flagSound);
				builder.statusBarDrawable = R.drawable.ic_launcher;
				builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
				builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为只有震动
				JPushInterface.setPushNotificationBuilder(101, builder);
				ToastUtil.showShort("已关闭声音");
			} else {
				flagSound = true;
				pushSoundIv.setBackgroundResource(R.drawable.turn_on);
				SharedPreferencesUtil.setBoolean(mContext, "IS_SOUND", flagSound);
				builder.statusBarDrawable = R.drawable.ic_launcher;
				builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
				builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // 设置为铃声和震动
				JPushInterface.setPushNotificationBuilder(101, builder);
				ToastUtil.showShort("声音已开启");
			}
		} else if (id == R.id.set_update_btn) {
		} else if (id == R.id.set_suggestion_btn) {
			Intent intent = new Intent(this, SuggestionActivity.class);
			startActivity(intent);
		} else if (id == R.id.set_about_btn) {
			Intent intent = new Intent(this, AboutUsToWebActivity.class);
			startActivity(intent);
		} else if (id == R.id.no_question_btn) {
			Intent intent = new Intent(this, DisclaimerActivity.class);
			startActivity(intent);
		} else if (id == R.id.login_out) {
			// Only the confirm button gets a listener; cancelling leaves the session untouched.
			AlertBaseHelper.showConfirm(mActivity, "提示", "确认退出登录？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 退出
					MyApplication.user = null;
					// The stored login values are overwritten with empty strings rather than
					// removed.
					SharedPreferencesUtil.setValue(getApplicationContext(), "app_type", "");
					SharedPreferencesUtil.setValue(getApplicationContext(), "app_pwd", "");
					SharedPreferencesUtil.setValue(getApplicationContext(), "app_acount", "");
					SharedPreferencesUtil.setValue(getApplicationContext(), "app_header", "");

					Intent intent = new Intent(AppSettingMainActivity.this, ModelA2MainActivity.class);
					// NEW_TASK together with CLEAR_TASK discards the existing task, so Back after
					// logout cannot return to this or earlier screens.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			});
		}
	}

	private class VersionCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			// Either isSuccess() or a status of "0" counts as success.
			if (response.isSuccess() || response.getStatus().equals("0")) {
				JSONObject jsonObj = new JSONObject();
				jsonObj = JSONObject.parseObject(response.getData());
				// isNew equal to "y" means the installed version is current; any other value reads
				// version, desc and href and offers an upgrade dialog.
				if (jsonObj.getString("isNew").equals("y")) {
					ToastUtil.showShort("已是最新版本");
				} else {
					String versionName = jsonObj.getString("version");
					String versionDesc = jsonObj.getString("desc");
					String url = jsonObj.getString("href");
					// The upgrade button gets an UpdateVersion bound to the returned href, and the
					// cancel listener does nothing.
					AlertBaseHelper.showConfirm(mActivity, "发现新版本", "新版本：" + versionName + "\n" + versionDesc
							+ "\n", "升级", "取消", new UpdateVersion(url), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
				}
			} else {
				ToastUtil.showShort("检测新版本失败");
			}
		}

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

	private class UpdateVersion implements View.OnClickListener {

		/**
		 * Download address captured when the dialog is built and used on click.
		 */
		private String downLoadUrl;

		public UpdateVersion(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}

		@Override
		public void onClick(View v) {
			// The URL is handed to the system with ACTION_VIEW, so whichever app handles that link
			// performs the download, and then the alert is dismissed.
			Uri uri = Uri.parse(downLoadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			AlertBaseHelper.dismissAlert(mActivity);
		}

	}
}
