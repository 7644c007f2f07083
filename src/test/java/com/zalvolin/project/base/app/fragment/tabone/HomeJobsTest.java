package com.zalvolin.project.base.app.fragment.tabone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.AdvertBannerWebViewActivity;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.datamgr.RefreshMainInfoMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeJobsTest extends ShopTestCase {

    @Test
    public void homeShowsBannerWinnersCountdownAndSortsGoods() {
        login();
        call(cb -> bo().payByBalance(cb, "3", "2", "n", ""));
        Activity a = home();
        waitFor(() -> shown(a).contains("恭喜夺宝达人获得[第1期]小米手机"));
        String s = shown(a);
        assertTrue(s.contains("|00:02:") && s.indexOf("足金转运珠") < s.indexOf("苹果"));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.home_bannerviewpager)).getAdapter().getCount());
        a.findViewById(R.id.tv_sort4).performClick();
        waitFor(() -> shown(a).indexOf("苹果") < shown(a).indexOf("足金转运珠"));
    }

    @Test
    public void aClosedHomeStopsItsBannerAndListening() {
        int n = observers(RefreshMainInfoMgr.newInstance());
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabOneAFragment()).commit();
        c.get().getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager vp = (ViewPager) c.get().findViewById(R.id.home_bannerviewpager);
        waitFor(() -> vp.getAdapter() != null);
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, vp.getCurrentItem());
        assertEquals(n, observers(RefreshMainInfoMgr.newInstance()));
    }

    @Test
    public void bannersOpenTheAdvertPageOrTheImage() {
        Activity a = home();
        ViewPager vp = (ViewPager) a.findViewById(R.id.home_bannerviewpager);
        vp.getChildAt(0).performClick();
        assertEquals("a2.png", started(a).getStringArrayExtra("image_browser_imgs")[0].replaceAll(".*/", ""));
        vp.getChildAt(1).performClick();
        Activity w = next(a, AdvertBannerWebViewActivity.class);
        assertTrue(shown(w).contains("|新人必读|"));
        assertTrue(shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/app/newsInfo?id=1"));
    }

    @Test
    public void addsOnePeriodMinimumToTheCartFromHome() {
        Activity a = home();
        in(a, "足金转运珠", R.id.addCartIv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        login();
        in(a, "足金转运珠", R.id.addCartIv).performClick();
        toast("已加入清单");
        assertTrue(cart().contains("\"goods_buy_num\":10"));
    }

    @Test
    public void moreShowsTheLatestAnnouncedTab() {
        Activity a = home();
        a.findViewById(R.id.tv_more).performClick();
        waitFor(() -> shown(a).contains("[第1期]电饭煲"));
        String s = shown(a);
        assertTrue(s.contains("[第1期]小米手机") && s.contains("夺宝达人") && s.contains("|10人次|") && !s.contains("足金转运珠"));
    }
}
