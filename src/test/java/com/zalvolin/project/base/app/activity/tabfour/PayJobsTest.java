package com.zalvolin.project.base.app.activity.tabfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.PayWebViewActivity;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoHistoryActivity;
import com.zalvolin.project.base.app.activity.tabfive.YouHuiQuanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PayJobsTest extends ShopTestCase {

    /** 带BuyNowActivity所传的参数打开支付页 */
    static Activity pay(String fight, String n) {
        Intent i = new Intent().putExtra("goods_fight_ids", fight).putExtra("goods_buy_nums", n).putExtra("is_shop_cart", "n");
        Activity p = start(PayMainActivity.class, i);
        waitFor(() -> shown(p).contains("合计："));
        return p;
    }

    /** 点击列表中显示text的一行 */
    static boolean tap(View v, String text) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (v instanceof ListView && texts(c).contains(text)) {
                ((ListView) v).performItemClick(c, ((ListView) v).getFirstVisiblePosition() + i, 0);
                return true;
            }
            if (tap(c, text)) {
                return true;
            }
        }
        return false;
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
        Activity h = start(DuoBaoHistoryActivity.class, null);
        waitFor(() -> shown(h).contains("[第2期]小米手机|") && shown(h).contains("|2人次|"));
    }

    @Test
    public void payWithoutEnoughBalanceIsRefused() {
        login("13900139000");
        Activity p = pay("4", "30");
        p.findViewById(R.id.yuePayBtn).performClick();
        toast("余额不足");
        assertTrue(!p.isFinishing() && me().getIntValue("user_money") == 20);
    }

    @Test
    public void aPickedCouponLowersThePayment() {
        login();
        Activity p = pay("5", "5");
        p.findViewById(R.id.yhqTv).performClick();
        Intent next = started(p);
        Activity y = start(YouHuiQuanActivity.class, next);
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
        Activity y = next(p, YouHuiQuanActivity.class);
        waitFor(() -> shown(y).contains("新人券"));
        tap(y.getWindow().getDecorView(), "新人券");
        assertEquals("此优惠券暂未满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(y.isFinishing());
    }

    @Test
    public void onlinePayEndsUnpaid() {
        login();
        Activity p = pay("5", "2");
        p.findViewById(R.id.onlinePayBtn).performClick();
        Intent next = started(p);
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(page(next.getStringExtra("href_url")).contains("未支付"));
        ActivityController<PayWebViewActivity> web = Robolectric.buildActivity(PayWebViewActivity.class, next).setup();
        web.pause().stop().destroy();
        assertTrue(p.isFinishing());
        assertEquals(100, me().getIntValue("user_money"));
    }
}
