/*
 * Splash screen that restores a saved login and then opens the main screen. initData reads the
 * saved login type. An empty type sends an account and password login through AppBo.userLogin; any
 * other value sends a third-party login through otherAddUser, using stored values copied into
 * MyApplication's static fields. When credentials are missing, no request is sent and the
 * three-second TimeCount starts directly. Otherwise LoginCallBack stores the returned user on
 * status "0" and starts the same timer on any status. When the timer finishes it opens
 * ModelA2MainActivity and closes this screen.
 */
package com.zalvolin.project.base;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.UserEntity;

public class WelcomeActivity extends BaseVPBActivity {

    private ImageView bgIv;
    private TimeCount timeCount;

    @Override
    protected void initComponents() {
        bgIv = (ImageView) findViewById(R.id.welcome_bg_iv);
    }

    @Override
    protected void initData() {

        // Runs for 3000 ms with 1000 ms ticks; onTick is empty, so only the end at three seconds
        // has an effect.
        timeCount = new TimeCount(3000L, 1000L);
        //判断登陆
        String type = SharedPreferencesUtil.getValue(getApplicationContext(), "app_type", "");
        MyApplication.loginType=type;
        // An empty saved type selects the account and password login.
        if (StringUtil.isEmpty(type)) {
            String userName = SharedPreferencesUtil.getValue(getApplicationContext(), "app_acount", "");
            String pwd = SharedPreferencesUtil.getValue(getApplicationContext(), "app_pwd", "");
            // Both values must be non-empty; otherwise no request is sent and only the timer runs.
            if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(pwd)) {
                AppBo.newInstance(mContext).userLogin(new LoginCallBack(), userName, pwd);
            } else {
                timeCount.start();
            }
        } else {
            String userName = SharedPreferencesUtil.getValue(getApplicationContext(), "app_acount", "");
            String pwd = SharedPreferencesUtil.getValue(getApplicationContext(), "app_pwd", "");
            MyApplication.oauthPic = SharedPreferencesUtil.getValue(getApplicationContext(), "app_header", "");
            // In the third-party path, the saved account goes into oauthId and the value saved
            // under the password key goes into oauthName.
            MyApplication.oauthId = userName;
            MyApplication.oauthName = pwd;
            // Only the id is checked here; name, picture and type may be empty.
            if (!StringUtil.isEmpty(userName) ) {
                AppBo.newInstance(mContext).otherAddUser(new LoginCallBack(), MyApplication.oauthId,
                        MyApplication.oauthName, MyApplication.oauthPic, MyApplication.loginType);
            } else {
                timeCount.start();
            }
        }
    }

    public void autoLogin() {
        // Starts the main screen, and finish removes the welcome screen so Back does not return to
        // it.
        Intent intent = new Intent(mActivity, ModelA2MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static third-party fields to empty strings once this screen is destroyed,
        // which also happens after autoLogin calls finish.
        MyApplication.oauthPic="";
       MyApplication.oauthId="";
       MyApplication. oauthName="";
       MyApplication.loginType="";
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            autoLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

        }
    }

    private class LoginCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp response) {
            dismissProgressDialog();
            // Status "0" means success, and the user is parsed from the response data into the
            // shared static field.
            if (response.getStatus().equals("0")) {
                MyApplication.user = JsonUtil.toObject(response.getData(), UserEntity.class);

                timeCount.start();

            }else {
                // A failed login still moves on to the main screen once the timer ends.
                timeCount.start();
            }
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void progress(Object... obj) {
        }

    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_welcome;
    }

}
