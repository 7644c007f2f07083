package com.zalvolin.project.base.app.activity.tabone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoodsJobsTest extends ShopTestCase {

    static void added() {
        toast("已加入清单");
        ShadowToast.reset();
    }

    @Test
    public void homeCategoriesOpenACategoryOrAllGoods() {
        Activity h = home();
        h.findViewById(R.id.tv_fenlei).performClick();
        Activity a = next(h, FenLeiMainActivity.class);
        waitFor(() -> shown(a).contains("|黄金饰品|"));
        ((View) in(a, "家用电器", R.id.tv_name).getParent()).performClick();
        Intent type = started(a);
        assertEquals("家用电器|2", type.getStringExtra("title") + "|" + type.getStringExtra("tab_id"));
        a.findViewById(R.id.ll_all).performClick();
        Intent all = started(a);
        assertEquals("全部商品|", all.getStringExtra("title") + "|" + all.getStringExtra("tab_id"));
    }

    @Test
    public void categoryListAddsARowOrAllListedGoodsToTheCart() {
        login();
        Intent i = new Intent().putExtra("title", "手机数码").putExtra("tab_id", "1");
        Activity a = start(ProductsListActivity.class, i);
        waitFor(() -> shown(a).contains("|手机数码(2)|"));
        assertTrue(shown(a).contains("|[第2期]小米手机|") && !shown(a).contains("电饭煲"));
        in(a, "苹果", R.id.addCarTv).performClick();
        added();
        a.findViewById(R.id.top_right_title).performClick();
        added();
        String c = cart();
        assertTrue(c.contains("\"goods_buy_num\":2") && c.contains("\"goods_buy_num\":1") && !c.contains("电饭煲"));
    }

    @Test
    public void searchesByHotKeyOrTypedTextAndAddsAResult() {
        login();
        Activity a = start(ProductsSearchActivity.class, null);
        waitFor(() -> shown(a).contains("|电饭煲|"));
        in(a, "手机", R.id.tv_key).performClick();
        assertEquals("手机", started(a).getStringExtra("key"));
        type(a, R.id.et_search, "iPhone", R.id.top_right);
        Activity r = next(a, ProductsSearchResultActivity.class);
        waitFor(() -> shown(r).contains("|第1期,苹果 iPhone 6s|"));
        assertTrue(!shown(r).contains("小米"));
        in(r, "苹果", R.id.addCarTv).performClick();
        added();
        assertTrue(cart().contains("\"goods_buy_num\":1"));
    }

    @Test
    public void emptySearchIsRefused() {
        Activity a = start(ProductsSearchActivity.class, null);
        a.findViewById(R.id.top_right).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
