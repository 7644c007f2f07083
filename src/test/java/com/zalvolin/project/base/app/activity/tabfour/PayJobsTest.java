package com.zalvolin.project.base.app.activity.tabfour;

import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.bo;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.call;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.me;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.shown;
import static com.zalvolin.project.base.app.fragment.tabfour.CartJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoHistoryActivity;
import com.zalvolin.project.base.app.activity.tabfive.YouHuiQuanActivity;
import com.zalvolin.project.base.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class PayJobsTest extends ShopTestCase {

    /** 带BuyNowActivity所传的参数打开支付页 */
    static Activity pay(String fight, String n) {
        Intent i = new Intent().putExtra("goods_fight_ids", fight).putExtra("goods_buy_nums", n).putExtra("is_shop_cart", "n");
        Activity p = Robolectric.buildActivity(PayMainActivity.class, i).setup().get();
        waitFor(() -> shown(p).contains("合计："));
        return p;
    }

    @Test
    public void payByBalanceRecordsThePersonTimes() {
        login();
        Activity p = pay("5", "2");
        assertTrue(shown(p).contains("(第2期)小米手机  2人次"));
        p.findViewById(R.id.yuePayBtn).performClick();
        waitFor(() -> p.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(98, me().getIntValue("user_money"));
        Activity h = Robolectric.buildActivity(DuoBaoHistoryActivity.class).setup().get();
        waitFor(() -> shown(h).contains("[第2期]小米手机|") && shown(h).contains("|2人次|"));
    }

    @Test
    public void payWithoutEnoughBalanceIsRefused() {
        MyApplication.user = JsonUtil.toObject(call(cb -> bo().userLogin(cb, "13900139000", "123456")).getData(), UserEntity.class);
        Activity p = pay("4", "30");
        p.findViewById(R.id.yuePayBtn).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!p.isFinishing() && me().getIntValue("user_money") == 20);
    }

    @Test
    public void aPickedCouponLowersThePayment() {
        login();
        Activity p = pay("5", "5");
        p.findViewById(R.id.yhqTv).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        Activity y = Robolectric.buildActivity(YouHuiQuanActivity.class, next).setup().get();
        waitFor(() -> shown(y).contains("新人券"));
        tap(y.getWindow().getDecorView(), "新人券");
        assertTrue(y.isFinishing());
        shadowOf(p).receiveResult(next, Activity.RESULT_OK, shadowOf(y).getResultIntent());
        assertTrue(shown(p).contains("实付：4元"));
        p.findViewById(R.id.yuePayBtn).performClick();
        waitFor(() -> p.isFinishing());
        assertEquals(96, me().getIntValue("user_money"));
        assertTrue(call(cb -> bo().getMyTicketList(cb, "2", 1)).getData().contains("新人券"));
    }

    @Test
    public void aCouponAboveThePriceIsNotTaken() {
        login();
        Activity p = pay("5", "4");
        p.findViewById(R.id.yhqTv).performClick();
        Activity y = Robolectric.buildActivity(YouHuiQuanActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(y).contains("新人券"));
        tap(y.getWindow().getDecorView(), "新人券");
        assertEquals("此优惠券暂未满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(y.isFinishing());
    }

    @Test
    public void onlinePayEndsUnpaid() throws Exception {
        login();
        Activity p = pay("5", "2");
        p.findViewById(R.id.onlinePayBtn).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        String page = new String(new URL(next.getStringExtra("href_url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(page.contains("未支付"));
        ActivityController<PayWebViewActivity> web = Robolectric.buildActivity(PayWebViewActivity.class, next).setup();
        web.pause().stop().destroy();
        assertTrue(p.isFinishing());
        assertEquals(100, me().getIntValue("user_money"));
    }
}
