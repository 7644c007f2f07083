package com.zalvolin.project.base.app.activity.tabfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.tabone.CommonQuestionActivity;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class MessageJobsTest extends ShopTestCase {

    /** 消息列表显示后台的消息，点一条打开它的网页 */
    @Test
    public void messageListOpensMessagePage() {
        MyMessageListActivity list = start(MyMessageListActivity.class, null);
        PullToRefreshListView lsv = list(list.getWindow().getDecorView(), 2);
        ListView lv = lsv.getRefreshableView();
        int first = lv.getHeaderViewsCount();
        View row = lv.getAdapter().getView(first, null, lv);
        assertEquals("春节发货通知", text(row, R.id.titleTv));
        lv.performItemClick(row, first, first);
        Intent detail = started(list);
        String page = page(start(MessageDetailActivity.class, detail));
        assertTrue(page, page.startsWith(detail.getStringExtra("href")) && page.contains("春节期间发货顺延"));
    }

    /** 常见问题显示后台的问答页 */
    @Test
    public void faqShowsQuestionPage() {
        String page = page(start(CommonQuestionActivity.class, null));
        assertTrue(page, page.startsWith(Config.URL_COMMON_QUESTION) && page.contains("如何参与"));
    }
}
