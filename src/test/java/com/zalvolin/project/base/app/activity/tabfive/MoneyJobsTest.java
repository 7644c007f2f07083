package com.zalvolin.project.base.app.activity.tabfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends ShopTestCase {

    static <T extends Activity> T open(Class<T> c, Intent i) {
        login();
        return start(c, i);
    }

    /** 点击a上的view后打开的界面c */
    static <T extends Activity> T next(Activity a, int view, Class<T> c) {
        a.findViewById(view).performClick();
        return next(a, c);
    }

    @Test
    public void rechargeOnlineEndsUnpaid() {
        Activity a = open(ChongZhiMainActivity.class, null);
        type(a, R.id.moneyEt, "", R.id.sureBtn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.moneyEt, "50");
        Activity web = next(a, R.id.sureBtn, PayWebViewActivity.class);
        assertTrue(page(web.getIntent().getStringExtra("href_url")).contains("支付金额: 50元</p><p>支付未完成(未支付)"));
        web.finish();
        assertEquals(100, me().getIntValue("user_money"));
    }

    @Test
    public void rechargeHistoryListsThePayments() {
        Activity h = next(open(ChongZhiMainActivity.class, null), R.id.top_right_title, ChongZhiHistoryActivity.class);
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

    /** 断网时加载下一页失败, 联网后再加载的仍是这一页 */
    @Test
    public void scoreHistoryNextPageAfterFailure() {
        login();
        for (int i = 0; i < 11; i++) {
            api("exchangeInMoney?user_id=1&pay_score=1&exchange_type=virtual");
        }
        Activity a = start(JiFenMainActivity.class, new Intent().putExtra("jifen_type", 1));
        PullToRefreshListView l = list(a.getWindow().getDecorView(), 10);
        offline(() -> l.onScroll(null, 0, 1, 1), () -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        l.onScroll(null, 0, 1, 1);
        list(a.getWindow().getDecorView(), 12);
    }

    @Test
    public void couponsUnusedAndUsed() {
        Activity a = open(YouHuiQuanActivity.class, null);
        waitFor(() -> shown(a).contains("|新人券||满5元使用|"));
        a.findViewById(R.id.view2).performClick();
        assertFalse(shown(a).contains("新人券")); // 重新加载时不显示已清掉的行
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()) && !shown(a).contains("新人券"));
    }

    @Test
    public void couponCodeRedeemsOnce() {
        Activity d = next(open(YouHuiQuanActivity.class, null), R.id.top_right_title, DuiHuanActivity.class);
        type(d, R.id.contentEt, "YYDB2016", R.id.sureBtn);
        toast("兑换成功!");
        assertTrue(call(cb -> bo().getMyTicketList(cb, "1", 1)).getData().contains("满10减2"));
        type(d, R.id.contentEt, "YYDB2016", R.id.sureBtn);
        toast("兑换码已被使用");
    }

    @Test
    public void couponCodeEmptyOrWrongIsRefused() {
        Activity d = open(DuiHuanActivity.class, null);
        type(d, R.id.contentEt, "", R.id.sureBtn);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        type(d, R.id.contentEt, "NOSUCH", R.id.sureBtn);
        toast("兑换码无效");
    }

    @Test
    public void taskHallAndRewardHistory() {
        Activity t = open(TaskMainActivity.class, null);
        waitFor(() -> shown(t).contains("|邀请好友|") && shown(t).contains("|分享文章|"));
        Activity h = next(t, R.id.top_right_title, JiangLiHistoryActivity.class);
        waitFor(() -> shown(h).contains("|每日签到||+5|"));
    }

    @Test
    public void rotaryGamePageAndPrizeHistory() {
        Activity a = open(DaZhuanPanActivity.class, null);
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Config.URL_ROTARY_GAME + "1", url);
        assertTrue(page(url).contains("我的积分: 1200"));
        Activity h = next(a, R.id.top_right_title, DaZhuanPanHistoryActivity.class);
        waitFor(() -> shown(h).contains("|幸运星||获取50积分|"));
    }

    @Test
    public void inviteListShowsFriendsAndShares() {
        Activity a = open(InviteFriendActivity.class, null);
        waitFor(() -> shown(a).contains("|幸运星||会员ID：2||夺宝人次：110人次|"));
        a.findViewById(R.id.top_right_title).performClick();
        toast("分享成功");
        assertTrue(page(MyApplication.user.share_url).contains("夺宝达人 邀请你"));
    }
}
