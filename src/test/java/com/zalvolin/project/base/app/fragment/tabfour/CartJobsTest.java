package com.zalvolin.project.base.app.fragment.tabfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.EditNumActivity;
import com.zalvolin.project.base.app.activity.common.ShopCarActivity;
import com.zalvolin.project.base.app.activity.tabfour.PayMainActivity;
import com.zalvolin.project.base.datamgr.RefreshCarMgr;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartJobsTest extends ShopTestCase {

    /** 清单里: iPhone 1人次(剩2), 足金转运珠 10人次(单价10, 剩30) */
    Activity openCart() {
        login();
        call(cb -> bo().addShopCart(cb, "3,4", "1,10"));
        Activity a = start(ShopCarActivity.class, null);
        waitFor(() -> shown(a).contains("足金转运珠") && shown(a).contains("苹果"));
        return a;
    }

    @Test
    public void cartStepsBySinglePriceAndTakesATypedNumber() {
        Activity a = openCart();
        assertTrue(shown(a).contains("|11|"));
        in(a, "苹果", R.id.iv_add).performClick();
        waitFor(() -> shown(a).contains("|12|"));
        in(a, "足金", R.id.iv_add).performClick();
        waitFor(() -> shown(a).contains("|22|"));
        assertTrue(cart().contains("\"goods_buy_num\":20"));
        in(a, "足金", R.id.iv_reduse).performClick();
        waitFor(() -> shown(a).contains("|12|"));

        in(a, "苹果", R.id.input_num).performClick();
        Activity e = next(a, EditNumActivity.class);
        type(e, R.id.input_num, "1", R.id.sureTv);
        waitFor(() -> e.isFinishing() && shown(a).contains("|11|"));
    }

    @Test
    public void typedNumberOutOfRangeIsRefused() {
        Activity a = openCart();
        in(a, "足金", R.id.input_num).performClick();
        Activity e = next(a, EditNumActivity.class);
        type(e, R.id.input_num, "", R.id.iv_add, R.id.iv_reduse, R.id.sureTv);
        assertEquals("请输入购买人次", ShadowToast.getTextOfLatestToast());
        type(e, R.id.input_num, "31", R.id.sureTv);
        assertEquals("最大购买人次为：30", ShadowToast.getTextOfLatestToast());
        type(e, R.id.input_num, "5", R.id.sureTv);
        assertEquals("最低购买人次为：10", ShadowToast.getTextOfLatestToast());
        assertTrue(!e.isFinishing() && cart().contains("\"goods_buy_num\":10"));
    }

    @Test
    public void deletesTheSelectedRowsAfterConfirm() {
        Activity a = openCart();
        a.findViewById(R.id.main_top_right_tv).performClick();
        a.findViewById(R.id.js_or_delt).performClick();
        assertEquals("请选择删除对象", ShadowToast.getTextOfLatestToast());
        in(a, "苹果", R.id.ll_wd_view).performClick();
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lsv_collect)).getRefreshableView();
        for (int i = 0; i < 2; i++) {
            lv.getAdapter().getView(i, null, lv); // 滚动时重绑的行
        }
        a.findViewById(R.id.js_or_delt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shown(a).contains("苹果"));
        String c = cart();
        assertTrue(c.contains("足金") && !c.contains("苹果"));
    }

    @Test
    public void aFailedLoadIsToldAndAClosedCartStopsListening() {
        login();
        int n = observers(RefreshCarMgr.newInstance());
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        waitFor(() -> shown(c.get()).contains("清单是空的"));
        offline(() -> c.get().findViewById(R.id.noGoodView).performClick(), () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();
        assertEquals(n, observers(RefreshCarMgr.newInstance()));
    }

    @Test
    public void settlingPaysTheWholeCart() {
        Activity a = openCart();
        a.findViewById(R.id.js_or_delt).performClick();
        Intent next = started(a);
        assertEquals("y", next.getStringExtra("is_shop_cart"));
        Activity p = start(PayMainActivity.class, next);
        waitFor(() -> shown(p).contains("合计：11元"));
        p.findViewById(R.id.yuePayBtn).performClick();
        waitFor(() -> p.isFinishing() && shown(a).contains("清单是空的"));
        assertTrue(JSONObject.parseObject(cart()).getJSONArray("shopCartList").isEmpty());
    }
}
