package com.zalvolin.project.base.app.fragment.tabthree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.tabthree.NewsDetailActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.project.base.entity.NewsEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

/** 赚钱-文章分享: 四个页签的文章(第四页为新手帮助网页), 读文章并分享得积分 */
public class NewsJobsTest extends ShopTestCase {

    static ActivityController<FragmentActivity> tabs() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class, new Intent()).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabThreeAFragment()).commit();
        c.get().getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c;
    }

    @Test
    public void articlesInFourTabsLastIsHelpPage() {
        login();
        FragmentActivity host = tabs().get();
        ViewPager pager = host.findViewById(R.id.viewpager);
        PullToRefreshListView l = list(pager.getChildAt(0), 1);
        assertEquals("新人必读：如何一元夺宝", text(row(l, 0), R.id.tv_title));
        l.getRefreshableView().performItemClick(null, 0, 0);
        assertEquals("1", ((NewsEntity) started(host).getSerializableExtra("news_entity")).id);

        host.findViewById(R.id.view4).performClick();
        WebView help = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.lsv_common).getVisibility() == View.GONE) {
                help = pager.getChildAt(i).findViewById(R.id.webview);
            }
        }
        assertEquals(Config.URL_NEW_HELP_INDEX_INFO, shadowOf(help).getLastLoadedUrl());

        // 换走本界面, 它的页签一并去掉
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, host.getSupportFragmentManager().getFragments().stream().filter(Objects::nonNull).count());
    }

    /** 第二页签11篇: 翻页失败后再翻仍是第二页, 别的页签同时加载第一页也不影响它 */
    @Test
    public void eachTabPagesOnItsOwnAndRetriesAFailedPage() {
        JSONArray news = table("news");
        for (int i = 0; i < 10; i++) {
            news.add(news.get(1));
        }
        FragmentActivity host = tabs().get();
        View page = ((ViewPager) host.findViewById(R.id.viewpager)).getChildAt(1);
        PullToRefreshListView l = list(page, 10);
        offline(() -> l.onScroll(null, 0, 11, 11), () -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        l.onScroll(null, 0, 11, 11);
        host.findViewById(R.id.view3).performClick();
        list(page, 11);
    }

    @Test
    public void shareArticleScoresOnce() throws Exception {
        login();
        NewsEntity n = JSON.parseArray(api("getNewsList?pageTab=1").getString("newsList"), NewsEntity.class).get(0);
        NewsDetailActivity d = start(NewsDetailActivity.class, new Intent().putExtra("news_entity", n));
        assertEquals(n.url, shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
        d.findViewById(R.id.shareBtn).performClick();
        waitFor(() -> me().getIntValue("user_score") == 1210);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.shareBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(1210, me().getIntValue("user_score"));
    }
}
