package com.zalvolin.project.base.app.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.tools.SharedPreferencesUtil;
import com.zalvolin.project.base.ModelA2MainActivity;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingJobsTest extends ShopTestCase {

    private AppSettingMainActivity settings() {
        return start(AppSettingMainActivity.class, null);
    }

    /** 退出登录: 确认后清掉登录信息, 重开主界面 */
    @Test
    public void logOut() {
        waitFor(loginWith("13800138000", "123456")::isFinishing);
        AppSettingMainActivity set = settings();
        set.findViewById(R.id.login_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.user);
        assertEquals("", SharedPreferencesUtil.getValue(set, "app_acount", "-"));
        assertEquals(ModelA2MainActivity.class.getName(), started(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    /** 推送开关与声音开关改变 JPush 的状态 */
    @Test
    public void pushAndSoundSwitches() {
        AppSettingMainActivity set = settings();
        set.findViewById(R.id.set_push_iv).performClick();
        assertTrue(JPushInterface.stopped);
        assertFalse(SharedPreferencesUtil.getBoolean(set, "IS_PUSH", true));
        set.findViewById(R.id.set_push_iv).performClick();
        assertFalse(JPushInterface.stopped);
        set.findViewById(R.id.set_push_sound_iv).performClick();
        assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.builders.get(101).notificationDefaults);
        set.findViewById(R.id.set_push_sound_iv).performClick();
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, JPushInterface.builders.get(101).notificationDefaults);
    }

    /** 关于我们、免责声明打开后台的对应网页 */
    @Test
    public void aboutUsAndDisclaimerOpenTheirPages() {
        AppSettingMainActivity set = settings();
        set.findViewById(R.id.set_about_btn).performClick();
        page(next(set, AboutUsToWebActivity.class), "关于我们");
        set.findViewById(R.id.no_question_btn).performClick();
        page(next(set, DisclaimerActivity.class), "免责声明");
    }

    private static void page(Activity web, String title) {
        assertEquals(title, text(web, R.id.top_title));
        assertTrue(page(web).contains("<title>" + title));
    }

    private SuggestionActivity suggestion() {
        AppSettingMainActivity set = settings();
        set.findViewById(R.id.set_suggestion_btn).performClick();
        return next(set, SuggestionActivity.class);
    }

    /** 意见反馈: 后台收到内容和联系方式, 输入框清空; 电话图标拨打客服 */
    @Test
    public void sendFeedbackAndCallService() throws Exception {
        login();
        SuggestionActivity s = suggestion();
        type(s, R.id.suggest_liaoxi, "qq 10001");
        type(s, R.id.suggest_content, "希望多上新品", R.id.sugget_sure_btn);
        toast("反馈成功");
        JSONObject saved = last("suggestions");
        assertEquals("1 希望多上新品 qq 10001", saved.getString("user_id") + " " + saved.getString("content") + " " + saved.getString("contact"));
        assertEquals(0, text(s, R.id.suggest_content).length());
        s.findViewById(R.id.phoneIv).performClick();
        Intent call = started(s);
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getData());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        suggestion().findViewById(R.id.sugget_sure_btn).performClick();
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
