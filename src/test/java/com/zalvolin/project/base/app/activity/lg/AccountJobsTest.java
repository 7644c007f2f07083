package com.zalvolin.project.base.app.activity.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.project.base.ModelA2MainActivity;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountJobsTest extends ShopTestCase {

    /** 如登录界面关闭时一样清掉第三方登录 */
    @After
    public void forgetThirdPartyLogin() {
        MyApplication.loginType = "";
    }

    private static <T extends Activity> T fromLogin(int id, Class<T> cls) {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(id).performClick();
        return next(login, cls);
    }

    /** 填手机号并获取短信验证码, 填 code(null 则填后台发出的), 各密码框填 pwd, 点确定 */
    private static void smsStep(Activity a, String phone, String code, String pwd, int... pwdIds) throws Exception {
        type(a, R.id.phone_number, phone, R.id.get_sign);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已"));
        type(a, R.id.sign_number, code != null ? code : last("codes").getString("code"));
        for (int id : pwdIds) {
            type(a, id, pwd);
        }
        a.findViewById(R.id.verification).performClick();
    }

    /** 启动页以保存的登录信息静默登录, 3秒后进入主界面 */
    private static void splash(String type, String account, String pwd) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setValue(c, "app_type", type);
        SharedPreferencesUtil.setValue(c, "app_acount", account);
        SharedPreferencesUtil.setValue(c, "app_pwd", pwd);
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        waitFor(() -> MyApplication.user != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(welcome.isFinishing());
        assertEquals(ModelA2MainActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void splashLogsInWithSavedAccount() {
        splash("", "13800138000", "123456");
        assertEquals("1", MyApplication.user.id);
    }

    @Test
    public void splashLogsInWithSavedQQLogin() {
        splash("qq", "QZone_openid", "QQ用户");
        assertEquals("QQ用户", MyApplication.user.nick_name);
    }

    /** 底部页签: 未登录点购物车转登录; 登录后"我的"可进, 晒单无需登录 */
    @Test
    public void bottomTabsAskForLoginWhereNeeded() {
        ModelA2MainActivity main = start(ModelA2MainActivity.class, null);
        main.findViewById(R.id.tab_bottom_four_btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(View.GONE, frag(main, R.id.frag_four).getVisibility());
        login();
        main.findViewById(R.id.tab_bottom_five_btn).performClick();
        assertEquals(View.VISIBLE, frag(main, R.id.frag_five).getVisibility());
        assertEquals(View.GONE, frag(main, R.id.frag_one).getVisibility());
        main.findViewById(R.id.tab_bottom_three_btn).performClick();
        assertEquals(View.VISIBLE, frag(main, R.id.frag_three).getVisibility());
        assertEquals(View.GONE, frag(main, R.id.frag_five).getVisibility());
    }

    /** 连按两次返回退出: 第一次提示, 第二次关闭主界面并以广播关闭其他界面 */
    @Test
    public void backTwiceExits() {
        login();
        ModelA2MainActivity main = start(ModelA2MainActivity.class, null);
        LoginActivity other = start(LoginActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        assertNull(MyApplication.user);
    }

    @Test
    public void loginWithAccountAndPassword() {
        LoginActivity login = loginWith("13800138000", "123456");
        waitFor(login::isFinishing);
        assertEquals("1", MyApplication.user.id);
        assertEquals("13800138000", SharedPreferencesUtil.getValue(login, "app_acount", ""));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = loginWith("13800138000", "654321");
        toast("账号或密码错误");
        assertNull(MyApplication.user);
        assertFalse(login.isFinishing());
    }

    /** QQ登录: 授权后 otherAddUser 建号, 未绑手机转绑定界面; 跳过绑定后以账号登录, 保存的是账号登录 */
    @Test
    public void qqSignInAsksToBindPhone() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.qq_login).performClick();
        toast("请绑定手机号");
        assertEquals("QZone用户", MyApplication.user.nick_name);
        BindingAccountActivity bind = next(login, BindingAccountActivity.class);
        bind.findViewById(R.id.backBtn).performClick();
        shadowOf(login).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800138000");
        type(login, R.id.login_pwd, "123456", R.id.login);
        waitFor(login::isFinishing);
        assertEquals("", SharedPreferencesUtil.getValue(login, "app_type", "x"));
        assertEquals("13800138000", SharedPreferencesUtil.getValue(login, "app_acount", ""));
    }

    /** 微信首次登录后绑定手机: 后台记下手机号, 登录界面保存微信登录并关闭 */
    @Test
    public void bindPhoneAfterWeChatSignIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.weixin_login).performClick();
        toast("请绑定手机号");
        BindingAccountActivity bind = next(login, BindingAccountActivity.class);
        smsStep(bind, "13700137000", null, null);
        waitFor(bind::isFinishing);
        assertEquals("13700137000", MyApplication.user.user_tel);
        shadowOf(login).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals("weixin", SharedPreferencesUtil.getValue(login, "app_type", ""));
    }

    @Test
    public void bindWithWrongSmsCodeIsRefused() throws Exception {
        BindingAccountActivity bind = start(BindingAccountActivity.class, null);
        smsStep(bind, "13700137000", "000000", null);
        toast("绑定失败,请重试");
        assertFalse(bind.isFinishing());
    }

    /** 注册: 短信验证码 + 密码, 之后能以新号登录 */
    @Test
    public void registerWithSmsCode() throws Exception {
        RegistFirstStepActivity reg = fromLogin(R.id.fast_register, RegistFirstStepActivity.class);
        smsStep(reg, "13700137000", null, "abc123", R.id.login_pwd, R.id.login_pwd_confirm);
        waitFor(reg::isFinishing);
        waitFor(loginWith("13700137000", "abc123")::isFinishing);
    }

    @Test
    public void registerWithWrongSmsCodeIsRefused() throws Exception {
        RegistFirstStepActivity reg = start(RegistFirstStepActivity.class, null);
        smsStep(reg, "13700137000", "000000", "abc123", R.id.login_pwd, R.id.login_pwd_confirm);
        toast("验证码错误");
        assertFalse(reg.isFinishing());
    }

    /** 验证码只发到手机, 不回给应用; 不经界面的检查, 后台也不认错的验证码 */
    @Test
    public void smsCodeIsCheckedByTheServer() {
        assertNull(JSON.parseObject(call(cb -> bo().getCode(cb, "13800138000", "2")).getData()).get("code"));
        assertEquals("验证码错误", call(cb -> bo().updateUserPassword(cb, "13800138000", "abc123", "000000")).getDesc());
        waitFor(loginWith("13800138000", "123456")::isFinishing);
    }

    @Test
    public void registerWithEmptyFormIsRefused() {
        RegistFirstStepActivity reg = start(RegistFirstStepActivity.class, null);
        reg.findViewById(R.id.verification).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /** 忘记密码(act_type 0)后以新密码登录; 绑定微信(act_type 1)同样以短信验证码设密码 */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        ForgetPwdFirstStepActivity forget = fromLogin(R.id.forget_pwd, ForgetPwdFirstStepActivity.class);
        smsStep(forget, "13800138000", null, "abc123", R.id.update_new_pwd1, R.id.update_new_pwd2);
        toast("密码修改成功");
        assertTrue(forget.isFinishing());
        waitFor(loginWith("13800138000", "abc123")::isFinishing);
        ForgetPwdFirstStepActivity set = fromLogin(R.id.top_right_title, ForgetPwdFirstStepActivity.class);
        assertEquals("绑定微信", text(set, R.id.top_title));
        smsStep(set, "13800138000", null, "xyz789", R.id.update_new_pwd1, R.id.update_new_pwd2);
        toast("绑定成功");
        assertTrue(set.isFinishing());
    }
}
