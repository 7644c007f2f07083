package com.zalvolin.project.base.app.activity.tabfive.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.lg.AlbumSelectActivity;
import com.zalvolin.project.base.app.activity.tabfive.ZiLiaoSetMainActivity;
import com.zalvolin.project.base.utils.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ProfileJobsTest extends ShopTestCase {

    private ActivityController<ZiLiaoSetMainActivity> profile;

    /** 登录后在个人资料点 id 这一项 */
    private <T extends Activity> T open(int id, Class<T> cls) {
        login();
        profile = Robolectric.buildActivity(ZiLiaoSetMainActivity.class).setup();
        profile.get().findViewById(id).performClick();
        return next(profile.get(), cls);
    }

    /** 回到个人资料时 id 显示的文字 */
    private String shown(int id) {
        profile.pause().resume();
        return text(profile.get(), id);
    }

    /** 换头像：相册选图、裁剪、上传，后台与界面都是新头像 */
    @Test
    public void albumPhotoBecomesAvatar() throws Exception {
        Field cache = ImageLoader.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        AlbumSelectActivity album = open(R.id.shareBtn, AlbumSelectActivity.class);
        Intent request = album.getIntent();
        album.findViewById(R.id.menu_view_select_local_photo).performClick();
        Intent pick = shadowOf(album).getNextStartedActivity();
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        shadowOf(profile.get()).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        toast("上传成功");
        assertEquals(MyApplication.user.user_header, me().getString("user_header"));
        ImageView icon = profile.get().findViewById(R.id.share_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 150);
    }

    /** 改昵称：后台保存，个人资料显示新昵称 */
    @Test
    public void changeNickName() {
        UpdateNickNameActivity nick = open(R.id.nickView, UpdateNickNameActivity.class);
        type(nick, R.id.nickEt, "新昵称", R.id.btn);
        waitFor(nick::isFinishing);
        assertEquals("新昵称", me().getString("nick_name"));
        assertEquals("新昵称", shown(R.id.nickTv));
    }

    @Test
    public void emptyNickNameIsRefused() {
        UpdateNickNameActivity nick = open(R.id.nickView, UpdateNickNameActivity.class);
        nick.findViewById(R.id.btn).performClick();
        assertEquals("请输入新昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    /** 换号为13700137000：获取短信验证码后填 code(null 则填后台发出的) */
    private UpdateTelActivity changeTel(String code) throws Exception {
        UpdateTelActivity tel = open(R.id.telView, UpdateTelActivity.class);
        type(tel, R.id.phone_number, "13700137000", R.id.get_sign);
        toast("验证码已发送到您的手机");
        type(tel, R.id.sign_number, code != null ? code : last("codes").getString("code"), R.id.verification);
        return tel;
    }

    /** 换手机号：填对短信验证码后后台改号，个人资料显示新号 */
    @Test
    public void changePhoneWithSmsCode() throws Exception {
        UpdateTelActivity tel = changeTel(null);
        waitFor(tel::isFinishing);
        assertEquals("13700137000", me().getString("user_tel"));
        assertEquals("13700137000", shown(R.id.telTv));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        changeTel("000000");
        toast("修改失败,请重试");
        assertEquals("13800138000", me().getString("user_tel"));
    }

    /** 绑定支付宝：后台保存账户与姓名 */
    @Test
    public void bindAlipayAccount() {
        BindAlipayActivity pay = open(R.id.bindAlipay, BindAlipayActivity.class);
        type(pay, R.id.account, "pay@example.com");
        type(pay, R.id.name, "张三", R.id.sureBtn);
        waitFor(pay::isFinishing);
        JSONObject u = me();
        assertEquals("pay@example.com,张三", u.getString("payment_id") + "," + u.getString("payment_name"));
    }

    /** 我的等级：成长值、还差多少、排名和等级规则 */
    @Test
    public void levelShowsScoreRankAndRules() {
        MyLevelDetailActivity level = open(R.id.levelView, MyLevelDetailActivity.class);
        TextView desc = level.findViewById(R.id.descTv);
        waitFor(() -> desc.length() > 0);
        assertEquals("当前成长值为1500,升至下一级还差3500点成长值！", desc.getText().toString());
        assertEquals("1排名", text(level, R.id.sortTv));
        ListView rules = level.findViewById(R.id.listview);
        assertEquals("每日签到获得5积分", text(rules.getAdapter().getView(0, null, rules), R.id.ruleTv));
    }
}
