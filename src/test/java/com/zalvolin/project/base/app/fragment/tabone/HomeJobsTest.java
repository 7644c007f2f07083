package com.zalvolin.project.base.app.fragment.tabone;

import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.bo;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.call;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.in;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zalvolin.project.base.ModelA2MainActivity;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.AdvertBannerWebViewActivity;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeJobsTest extends ShopTestCase {

    /** 主界面，首页商品已显示 */
    public static Activity home() {
        Activity a = Robolectric.buildActivity(ModelA2MainActivity.class).setup().get();
        waitFor(() -> shown(a).contains("足金转运珠"));
        return a;
    }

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
    public void bannersOpenTheAdvertPageOrTheImage() {
        Activity a = home();
        ViewPager vp = (ViewPager) a.findViewById(R.id.home_bannerviewpager);
        vp.getChildAt(0).performClick();
        assertEquals("a2.png", shadowOf(a).getNextStartedActivity().getStringArrayExtra("image_browser_imgs")[0].replaceAll(".*/", ""));
        vp.getChildAt(1).performClick();
        Activity w = Robolectric.buildActivity(AdvertBannerWebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(shown(w).contains("|新人必读|"));
        assertTrue(shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/app/newsInfo?id=1"));
    }

    @Test
    public void addsOnePeriodMinimumToTheCartFromHome() {
        Activity a = home();
        in(a, "足金转运珠", R.id.addCartIv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        in(a, "足金转运珠", R.id.addCartIv).performClick();
        waitFor(() -> "已加入清单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call(cb -> bo().getShopCartList(cb)).getData().contains("\"goods_buy_num\":10"));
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
