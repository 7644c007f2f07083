package com.zalvolin.project.base.app.activity.tabone;

import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.bo;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.call;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.in;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.fragment.tabone.HomeJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GoodsJobsTest extends ShopTestCase {

    static void added() {
        waitFor(() -> "已加入清单".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void homeCategoriesOpenACategoryOrAllGoods() {
        Activity h = HomeJobsTest.home();
        h.findViewById(R.id.tv_fenlei).performClick();
        Activity a = Robolectric.buildActivity(FenLeiMainActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(a).contains("|黄金饰品|"));
        ((View) in(a, "家用电器", R.id.tv_name).getParent()).performClick();
        Intent type = shadowOf(a).getNextStartedActivity();
        assertEquals("家用电器|2", type.getStringExtra("title") + "|" + type.getStringExtra("tab_id"));
        a.findViewById(R.id.ll_all).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals("全部商品|", all.getStringExtra("title") + "|" + all.getStringExtra("tab_id"));
    }

    @Test
    public void categoryListAddsARowOrAllListedGoodsToTheCart() {
        login();
        Intent i = new Intent().putExtra("title", "手机数码").putExtra("tab_id", "1");
        Activity a = Robolectric.buildActivity(ProductsListActivity.class, i).setup().get();
        waitFor(() -> shown(a).contains("|手机数码(2)|"));
        assertTrue(shown(a).contains("|[第2期]小米手机|") && !shown(a).contains("电饭煲"));
        in(a, "苹果", R.id.addCarTv).performClick();
        added();
        a.findViewById(R.id.top_right_title).performClick();
        added();
        String c = call(cb -> bo().getShopCartList(cb)).getData();
        assertTrue(c.contains("\"goods_buy_num\":2") && c.contains("\"goods_buy_num\":1") && !c.contains("电饭煲"));
    }

    @Test
    public void searchesByHotKeyOrTypedTextAndAddsAResult() {
        login();
        Activity a = Robolectric.buildActivity(ProductsSearchActivity.class).setup().get();
        waitFor(() -> shown(a).contains("|电饭煲|"));
        in(a, "手机", R.id.tv_key).performClick();
        assertEquals("手机", shadowOf(a).getNextStartedActivity().getStringExtra("key"));
        ((EditText) a.findViewById(R.id.et_search)).setText("iPhone");
        a.findViewById(R.id.top_right).performClick();
        Activity r = Robolectric.buildActivity(ProductsSearchResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(r).contains("|第1期,苹果 iPhone 6s|"));
        assertTrue(!shown(r).contains("小米"));
        in(r, "苹果", R.id.addCarTv).performClick();
        added();
        assertTrue(call(cb -> bo().getShopCartList(cb)).getData().contains("\"goods_buy_num\":1"));
    }

    @Test
    public void emptySearchIsRefused() {
        Activity a = Robolectric.buildActivity(ProductsSearchActivity.class).setup().get();
        a.findViewById(R.id.top_right).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
