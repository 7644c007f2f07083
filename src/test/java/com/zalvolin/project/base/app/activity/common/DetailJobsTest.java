package com.zalvolin.project.base.app.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.ImageBrowserActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoNumActivity;
import com.zalvolin.project.base.app.activity.tabfour.PayMainActivity;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DetailJobsTest extends ShopTestCase {

    static Activity detail(Intent i) {
        Activity a = start(ShopDetailActivity.class, i);
        waitFor(() -> shown(a).contains("期]"));
        return a;
    }

    static Activity detail(String fightId) {
        return detail(new Intent().putExtra("fight_id", fightId));
    }

    @Test
    public void detailShowsProgressJoinersMyShareAndCartBadge() {
        login();
        call(cb -> bo().addShopCart(cb, "4", "10"));
        Activity h = home();
        ((View) in(h, "苹果", R.id.tv_title).getParent()).performClick();
        Activity a = detail(started(h));
        waitFor(() -> shown(a).contains("|幸运星(北京市ip:127.0.0.2)|") && "1".equals(text(a, R.id.shopCarNumTv)));
        String s = shown(a);
        assertTrue(s.contains("|[第1期]苹果 iPhone 6s||总需100人次||剩余2人次|") && s.contains("|本次参与8人次|") && s.contains("|参与90人次"));
    }

    @Test
    public void announcedPeriodShowsTheWinnerAndJumpsToTheNextPeriod() {
        Activity a = detail("1");
        assertTrue(shown(a).contains("|夺宝达人||(广东省深圳市)||1(唯一不变标识)||10人次||100000") && shown(a).contains("|第2期正在火热进行......|"));
        a.findViewById(R.id.goNextIv).performClick();
        assertTrue(shown(detail(started(a))).contains("|[第2期]小米手机|"));
    }

    @Test
    public void addsTheCurrentPeriodToTheCartFromDetail() {
        login();
        Activity a = detail("3");
        a.findViewById(R.id.iv_join_list).performClick();
        waitFor(() -> "已加入清单".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(text(a, R.id.shopCarNumTv)));
        assertTrue(cart().contains("\"goods_buy_num\":1"));
    }

    @Test
    public void joinNowStepsBySinglePriceWithinTheRestAndOpensPayment() {
        login();
        Activity a = detail("4");
        a.findViewById(R.id.iv_now_join).performClick();
        Activity b = next(a, BuyNowActivity.class);
        assertEquals("10", text(b, R.id.input_num));
        for (int i = 0; i < 3; i++) {
            b.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("30", text(b, R.id.input_num));
        b.findViewById(R.id.iv_reduse).performClick();
        b.findViewById(R.id.sureBtn).performClick();
        Activity p = next(b, PayMainActivity.class);
        assertTrue(b.isFinishing());
        waitFor(() -> shown(p).contains("合计：20元"));
    }

    @Test
    public void joinNowRefusesAnEmptyOrOutOfRangeNumber() {
        Activity b = start(BuyNowActivity.class, new Intent().putExtra("good_id", "4").putExtra("single_price", "10").putExtra("last_num", 30));
        type(b, R.id.input_num, "", R.id.iv_add, R.id.iv_reduse);
        String[][] cases = {{"", "请输入购买人次"}, {"31", "最大购买人次为：30"}, {"5", "最低购买人次为：10"}};
        for (String[] c : cases) {
            type(b, R.id.input_num, c[0], R.id.sureTv);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(!b.isFinishing());
    }

    @Test
    public void calculationOfACountingDownOrAnAnnouncedPeriod() {
        login();
        call(cb -> bo().payByBalance(cb, "3", "2", "n", ""));
        Activity a = detail("3");
        assertTrue(shown(a).contains("|揭晓倒计时:||00:02:"));
        a.findViewById(R.id.jsxq_ing).performClick();
        assertTrue(page(next(a, CalculDetailActivity.class)).contains("计算规则"));
        Activity f = detail("1");
        f.findViewById(R.id.jsxq_finish).performClick();
        Activity w = next(f, CalculDetailActivity.class);
        assertTrue(shown(w).contains("|计算详情|") && page(w).contains("夺宝达人") && page(w).contains(" + 10000001 = " + text(f, R.id.tv_xyhm)));
    }

    @Test
    public void pictureAndTextDetailsShowTheGoodsPage() {
        Activity a = detail("3");
        a.findViewById(R.id.ll_twxq).performClick();
        Activity w = next(a, TWXQDetailActivity.class);
        assertTrue(shown(w).contains("|图文详情|") && page(w).contains("iPhone 6s 16G"));
    }

    @Test
    public void pastPeriodsOpenByRowOrByPeriodNumber() {
        Activity a = detail("1");
        a.findViewById(R.id.ll_wqjx).performClick();
        Activity h = next(a, HistoryAnswerActivity.class);
        waitFor(() -> shown(h).contains("|第2期|"));
        assertTrue(shown(h).contains("|第1期|") && shown(h).contains("|夺宝达人|"));
        ((View) in(h, "第1期", R.id.llView1).getParent()).performClick();
        assertEquals("1", started(h).getStringExtra("fight_id"));
        ((PullToRefreshListView) h.findViewById(R.id.lsv_common)).getRefreshableView().performItemClick(null, 1, 0); // 按键选中一行
        assertEquals("1", started(h).getStringExtra("fight_id"));
        type(h, R.id.numEt, "2", R.id.lookTv);
        assertEquals("5", started(h).getStringExtra("fight_id"));
    }

    @Test
    public void periodLookupRefusesAnEmptyOrUnknownPeriod() {
        Activity h = start(HistoryAnswerActivity.class, new Intent().putExtra("good_id", "1"));
        h.findViewById(R.id.lookTv).performClick();
        assertEquals("请输入查询期数", ShadowToast.getTextOfLatestToast());
        type(h, R.id.numEt, "9", R.id.lookTv);
        toast("该期不存在");
    }

    @Test
    public void luckyNumbersOfMineOrOfAnotherJoiner() {
        login();
        Activity a = detail("3");
        waitFor(() -> shown(a).contains("幸运星"));
        a.findViewById(R.id.tv_ckxq).performClick();
        Activity n = next(a, DuoBaoNumActivity.class);
        waitFor(() -> shown(n).contains("|您本次一共参与了8人次，以下是获得的夺宝号码||10000091|"));
        assertTrue(shown(n).contains("|10000098|"));
        in(a, "幸运星", R.id.tv_look).performClick();
        Activity o = next(a, DuoBaoNumActivity.class);
        waitFor(() -> shown(o).contains("|幸运星本次一共参与了90人次，以下是获得的夺宝号码||10000001|"));
    }

    @Test
    public void winnerCentreShowsProfileRecordsWinsAndBasks() {
        Activity a = detail("1");
        a.findViewById(R.id.header_iv).performClick();
        Activity p = next(a, PersonCenterActivity.class);
        waitFor(() -> shown(p).contains("|夺宝达人||ID: 1||LV3|") && shown(p).contains("|[第1期]电饭煲|"));
        p.findViewById(R.id.view2).performClick();
        waitFor(() -> shown(p).contains("|10人|"));
        p.findViewById(R.id.view3).performClick();
        waitFor(() -> shown(p).contains("|小米手机到手啦|") && !shown(p).contains("|10人|"));
    }

    @Test
    public void goodsImagesOpenFullScreenAtTheTappedOne() {
        Activity a = detail("1");
        ((ViewPager) a.findViewById(R.id.home_bannerviewpager)).getChildAt(0).performClick();
        Activity b = next(a, ImageBrowserActivity.class);
        ViewPager v = (ViewPager) b.findViewById(R.id.vip_img_browse);
        assertEquals("2|1", v.getAdapter().getCount() + "|" + v.getCurrentItem());
    }

    /** 第1期(已揭晓)没有下一期和获奖者的数据 */
    @Test
    public void announcedPeriodWithoutNextPeriodOrWinner() {
        JSONObject f = table("fights").getJSONObject(0);
        f.put("next_fight_id", "");
        f.put("win_user_id", "");
        Activity a = detail("1");
        assertTrue(shown(a).contains("|第n期正在火热进行......|"));
        a.findViewById(R.id.goNextIv).performClick();
        a.findViewById(R.id.header_iv).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadOffersOnlyTryAgain() {
        Activity[] a = new Activity[1];
        offline(() -> a[0] = start(ShopDetailActivity.class, new Intent().putExtra("fight_id", "1")),
                () -> a[0].findViewById(R.id.network_error_view).getVisibility() == View.VISIBLE);
        shown(a[0]);
        a[0].findViewById(R.id.ll_twxq).performClick();
        assertNull(shadowOf(a[0]).getNextStartedActivity());
        a[0].findViewById(R.id.tv_try_again).performClick();
        waitFor(() -> shown(a[0]).contains("|[第1期]小米手机|"));
    }

    /** 两个详情页各自翻页; 断网时没取到的一页, 联网后再取 */
    @Test
    public void joinersLoadPageByPageInEachDetailScreen() {
        login();
        for (int i = 0; i < 10; i++) {
            call(cb -> bo().payByBalance(cb, "4", "1", "n", ""));
        }
        Activity a = start(ShopDetailActivity.class, new Intent().putExtra("fight_id", "4"));
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.lsv_common)).getRefreshableView();
        waitFor(() -> l.getCount() == 12); // 头 + 10人 + 尾
        Activity b = detail("4");
        ListView m = ((PullToRefreshListView) b.findViewById(R.id.lsv_common)).getRefreshableView();
        waitFor(() -> shown(b) != null && m.getCount() == 13);
        offline(() -> shown(a), () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shown(a) != null && l.getCount() == 13);
    }

    @Test
    public void pastPeriodsLoadTheNextPageAfterAFailure() {
        login();
        for (int i = 6; i < 15; i++) {
            String f = "" + i;
            call(cb -> bo().payByBalance(cb, f, "5", "n", ""));
        }
        Activity h = start(HistoryAnswerActivity.class, new Intent().putExtra("good_id", "2"));
        PullToRefreshListView l = list(h.getWindow().getDecorView(), 10);
        offline(() -> shown(h), () -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shown(h) != null && l.getRefreshAdapter().getCount() == 11);
    }

    /** 关闭的倒计时详情页: 倒计时停, 不再留观察者 */
    @Test
    public void aClosedDetailStopsItsCountdownAndObserving() {
        login();
        call(cb -> bo().payByBalance(cb, "3", "2", "n", ""));
        int n = observers(RefreshCarMgr.newInstance());
        ActivityController<ShopDetailActivity> c = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("fight_id", "3")).setup();
        waitFor(() -> shown(c.get()).contains("|揭晓倒计时:||00:0"));
        String t = text(c.get(), R.id.tv_jxdjs);
        c.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(t + n, text(c.get(), R.id.tv_jxdjs) + observers(RefreshCarMgr.newInstance()));
    }
}
