/*
 * Runs one screen in two modes picked by the "act_type" extra: 0 resets a forgotten password, any
 * other value binds an account. The user requests an SMS code for a phone number, then enters the
 * code and a new password twice. The get-code button validates the number, remembers it in phone
 * and sends the request; CodeCallBack starts the 60-second TimeCount only when the send succeeds.
 * The next button checks every field, requires the number to still match phone, and sends the
 * update; DataCallBack closes the screen on success.
 */
package com.zalvolin.project.base.app.activity.lg;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.CommonUtils;
import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.ui.tools.TopUtil;

/**
 * 找回密码同绑定手机号
 *
 */
public class ForgetPwdFirstStepActivity extends BaseVPBActivity {

    private EditText phoneEt;
    private EditText signEt;
    private Button getSignBtn;
    private EditText pwdEt;
    private EditText pwdConfirEt;
    private Button nextBtn;

    /**
     * Number used for the last code request; stays null until get-code is pressed, which is how
     * the next step tells that no code was requested.
     */
    private String phone;
    private TimeCount time;
    /**
     * 0 means password reset; any other value means binding. It selects the title, the progress
     * text and the success text.
     */
    private int type;


    @Override
    protected void initComponents() {
        // Falls back to 0 (password reset) when the extra is absent; initData reads type
        // afterwards.
        type = getIntent().getIntExtra("act_type", 0);

        phoneEt = (EditText) findViewById(R.id.phone_number);
        signEt = (EditText) findViewById(R.id.sign_number);
        getSignBtn = (Button) findViewById(R.id.get_sign);
        nextBtn = (Button) findViewById(R.id.verification);
        pwdEt = (EditText) findViewById(R.id.update_new_pwd1);
        pwdConfirEt = (EditText) findViewById(R.id.update_new_pwd2);

        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a warning when the field loses focus: the returns merely end the listener,
                // empty input is not checked, and the same checks run again on submit.
                if (!hasFocus) {
                    String pwdStr = pwdEt.getText().toString().trim();
                    if (!StringUtil.isEmpty(pwdStr)) {
                        if (pwdStr.length() < 6) {
                            ToastUtil.showShort("密码过于简单");
                            return;
                        } else if (!StringUtil.isPwdValid(pwdStr)) {
                            ToastUtil.showShort("密码格式错误");
                            return;
                        }
                    }
                }
            }
        });

        getSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before validation, so phone keeps the typed value even when the request
                // is then refused.
                phone = phoneEt.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号");
                    return;
                } else if (!CommonUtils.isMobileNoValid(phone)) {
                    ToastUtil.showShort("手机号码格式错误");
                    return;
                } else {
                    showProgressDialog("验证码获取中...");
                    // The reply goes to CodeCallBack, which dismisses this dialog and starts the
                    // countdown on success.
                    AppBo.newInstance(mContext).getCode(
                            new CodeCallBack(), phone, "2");
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lastPhone = phoneEt.getText().toString().trim();
                String signStr = signEt.getText().toString().trim();
                String pwdStr = pwdEt.getText().toString().trim();
                String pwdConfirStr = pwdConfirEt.getText().toString().trim();
                if (StringUtil.isEmpty(lastPhone)) {
                    ToastUtil.showShort("请输入手机号");
                    return;
                } else if (!CommonUtils.isMobileNoValid(lastPhone)) {
                    ToastUtil.showShort("手机号码格式错误");
                    return;
                } else if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showShort("请先获取验证码");
                    return;
                } else if (StringUtil.isEmpty(signStr)) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                } else if (StringUtil.isEmpty(pwdStr)) {
                    ToastUtil.showShort("请设置密码");
                    return;
                } else if (pwdStr.length() < 6) {
                    ToastUtil.showShort("密码过于简单");
                    return;
                } else if (!StringUtil.isPwdValid(pwdStr)) {
                    ToastUtil.showShort("密码格式错误");
                    return;
                } else if (StringUtil.isEmpty(pwdConfirStr)) {
                    ToastUtil.showShort("请再次输入密码");
                    return;
                } else if (!pwdStr.equals(pwdConfirStr)) {
                    ToastUtil.showShort("两次密码不一致");
                    return;
                } else if (!phone.equals(lastPhone)) {
                    ToastUtil.showShort("验证码错误");
                    return;
                }
                if (type == 0) {
                    showProgressDialog("密码修改中...");
                } else {
                    showProgressDialog("绑定中...");
                }
                // Sends the current number, new password and code; DataCallBack handles the reply.
                AppBo.newInstance(mContext).updateUserPassword(
                        new DataCallBack(), lastPhone, pwdStr, signStr);
            }
        });
    }


    @Override
    protected void initData() {
        if (type == 0) {
            TopUtil.updateTitle(mActivity, R.id.top_title, "忘记密码");
        } else {
            TopUtil.updateTitle(mActivity, R.id.top_title, "绑定微信");
        }
        // 60000 ms in total with a tick every 1000 ms; must exist before a code reply arrives,
        // since CodeCallBack calls time.start().
        time = new TimeCount(60000, 1000);
    }


    @Override
    protected int getMainContentViewId() {
        return R.layout.act_forget_pwd_first_step;
    }


    /**
     * 计时器
     *
     *
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            getSignBtn.setText("获取");
            getSignBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // The button stays unclickable for the whole countdown; onFinish makes it clickable
            // again.
            getSignBtn.setClickable(false);
            // Integer division truncates, so 59999 ms remaining shows "59".
            getSignBtn.setText(millisUntilFinished / 1000 + "");
        }
    }


    /**
     * 验证码返回回调
     *
     *
     */
    private class CodeCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            dismissProgressDialog();
            // Status "0" is success; any other status shows the server's description and leaves
            // the timer idle, so the user can ask again.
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


    /**
     * 返回回调
     *
     *
     */
    private class DataCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            dismissProgressDialog();
            if (response.getStatus().equals("0")) {
                if (type == 0) {
                    ToastUtil.showShort("密码修改成功");
                } else {
                    ToastUtil.showShort("绑定成功");
                }
                // Only a successful update closes the screen; a failure keeps the entered values
                // for another try.
                finish();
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


}
