package com.zalvolin.project.base.app.activity.tabfive;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.tabone.CommonQuestionActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

public class MessageJobsTest extends ShopTestCase {

    /** 网页界面加载的地址及后台给出的网页内容 */
    static String page(Activity web) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        return url + new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    /** 消息列表显示后台的消息，点一条打开它的网页 */
    @Test
    public void messageListOpensMessagePage() throws Exception {
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        PullToRefreshListView lsv = list.findViewById(R.id.lsv_common);
        waitFor(() -> lsv.getRefreshAdapter().getCount() == 2);
        ListView lv = lsv.getRefreshableView();
        int first = lv.getHeaderViewsCount();
        View row = lv.getAdapter().getView(first, null, lv);
        assertEquals("春节发货通知", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
        lv.performItemClick(row, first, first);
        Intent detail = shadowOf(list).getNextStartedActivity();
        String page = page(Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get());
        assertTrue(page, page.startsWith(detail.getStringExtra("href")) && page.contains("春节期间发货顺延"));
    }

    /** 常见问题显示后台的问答页 */
    @Test
    public void faqShowsQuestionPage() throws Exception {
        String page = page(Robolectric.buildActivity(CommonQuestionActivity.class).setup().get());
        assertTrue(page, page.startsWith(Config.URL_COMMON_QUESTION) && page.contains("如何参与"));
    }
}
