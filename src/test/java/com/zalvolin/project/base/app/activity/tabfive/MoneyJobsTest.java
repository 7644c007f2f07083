package com.zalvolin.project.base.app.activity.tabfive;

import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.bo;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.call;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.in;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.me;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.common.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class MoneyJobsTest extends ShopTestCase {

    static <T extends Activity> T open(Class<T> c, Intent i) {
        login();
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** 点击a上的view后打开的界面 */
    static Activity next(Activity a, int view) {
        a.findViewById(view).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int edit, String text, int button) {
        ((TextView) a.findViewById(edit)).setText(text);
        a.findViewById(button).performClick();
    }

    static String page(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void rechargeOnlineEndsUnpaid() throws Exception {
        Activity a = open(ChongZhiMainActivity.class, null);
        type(a, R.id.moneyEt, "", R.id.sureBtn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.moneyEt)).setText("50");
        Activity web = next(a, R.id.sureBtn);
        assertTrue(page(web.getIntent().getStringExtra("href_url")).contains("支付金额: 50元</p><p>支付未完成(未支付)"));
        web.finish();
        assertEquals(100, me().getIntValue("user_money"));
    }

    @Test
    public void rechargeHistoryListsThePayments() {
        Activity h = next(open(ChongZhiMainActivity.class, null), R.id.top_right_title);
        waitFor(() -> shown(h).contains("|支付宝||100|"));
    }

    @Test
    public void scoreExchangesToCoins() {
        Activity a = open(JiFenMainActivity.class, new Intent().putExtra("jifen_type", 1));
        waitFor(() -> shown(a).contains("|每日签到||+5|") && shown(a).contains("100积分=1夺宝币"));
        a.findViewById(R.id.sureBtn).performClick();
        assertEquals("请选择兑换金额", ShadowToast.getTextOfLatestToast());
        in(a, "|5|", R.id.tv_item).performClick();
        a.findViewById(R.id.sureBtn).performClick();
        waitFor(() -> shown(a).contains("|700|"));
        assertEquals(105, me().getIntValue("user_money"));
    }

    @Test
    public void scoreWithdrawsToCash() {
        login();
        call(cb -> bo().updateUser(cb, "payment_id,payment_name", "zs@alipay.example,张三", "2"));
        Activity a = open(JiFenMainActivity.class, new Intent().putExtra("jifen_type", 0));
        in(a, "|10|", R.id.tv_item).performClick();
        a.findViewById(R.id.sureBtn).performClick();
        waitFor(() -> shown(a).contains("|200|"));
        a.findViewById(R.id.view2).performClick();
        waitFor(() -> shown(a).contains("|9.5元||处理中|"));
        assertEquals(200, me().getIntValue("user_score"));
    }

    @Test
    public void couponsUnusedAndUsed() {
        Activity a = open(YouHuiQuanActivity.class, null);
        waitFor(() -> shown(a).contains("|新人券||满5元使用|"));
        a.findViewById(R.id.view2).performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()) && !shown(a).contains("新人券"));
    }

    @Test
    public void couponCodeRedeemsOnce() {
        Activity d = next(open(YouHuiQuanActivity.class, null), R.id.top_right_title);
        type(d, R.id.contentEt, "YYDB2016", R.id.sureBtn);
        waitFor(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call(cb -> bo().getMyTicketList(cb, "1", 1)).getData().contains("满10减2"));
        type(d, R.id.contentEt, "YYDB2016", R.id.sureBtn);
        waitFor(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponCodeEmptyOrWrongIsRefused() {
        Activity d = open(DuiHuanActivity.class, null);
        type(d, R.id.contentEt, "", R.id.sureBtn);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        type(d, R.id.contentEt, "NOSUCH", R.id.sureBtn);
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void taskHallAndRewardHistory() {
        Activity t = open(TaskMainActivity.class, null);
        waitFor(() -> shown(t).contains("|邀请好友|") && shown(t).contains("|分享文章|"));
        Activity h = next(t, R.id.top_right_title);
        waitFor(() -> shown(h).contains("|每日签到||+5|"));
    }

    @Test
    public void rotaryGamePageAndPrizeHistory() throws Exception {
        Activity a = open(DaZhuanPanActivity.class, null);
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Config.URL_ROTARY_GAME + "1", url);
        assertTrue(page(url).contains("我的积分: 1200"));
        Activity h = next(a, R.id.top_right_title);
        waitFor(() -> shown(h).contains("|幸运星||获取50积分|"));
    }

    @Test
    public void inviteListShowsFriendsAndShares() {
        Activity a = open(InviteFriendActivity.class, null);
        waitFor(() -> shown(a).contains("|幸运星||会员ID：2||夺宝人次：110人次|"));
        a.findViewById(R.id.top_right_title).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyApplication.user.share_url.endsWith("invite?user_id=1"));
    }
}
