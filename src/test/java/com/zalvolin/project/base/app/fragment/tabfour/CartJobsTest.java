package com.zalvolin.project.base.app.fragment.tabfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.EditNumActivity;
import com.zalvolin.project.base.app.activity.common.ShopCarActivity;
import com.zalvolin.project.base.app.activity.tabfour.PayMainActivity;
import com.zalvolin.project.base.bo.AppBo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

public class CartJobsTest extends ShopTestCase {

    /** 同步调用一个AppBo方法 */
    public static BaseResp call(Consumer<HttpCallBack<BaseResp>> c) {
        final BaseResp[] r = new BaseResp[1];
        c.accept(new HttpCallBack<BaseResp>() {
            @Override
            public void call(BaseResp resp) {
                r[0] = resp;
            }

            @Override
            public void progress(Object... o) {
            }

            @Override
            public void onNetWorkError() {
            }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }

    public static AppBo bo() {
        return AppBo.newInstance(RuntimeEnvironment.getApplication());
    }

    /** 界面上显示的全部文字(先排版) */
    public static String shown(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 3000);
        return texts(d);
    }

    static String texts(View v) {
        String s = v instanceof TextView && v.isShown() ? "|" + ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** 显示text的最小一块里id的视图(如列表的一行里的按钮) */
    public static View in(Activity a, String text, int id) {
        shown(a);
        return in(a.getWindow().getDecorView(), text, id);
    }

    static View in(View v, String text, int id) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = in(((ViewGroup) v).getChildAt(i), text, id);
            if (r != null) {
                return r;
            }
        }
        return texts(v).contains(text) ? v.findViewById(id) : null;
    }

    /** 点击列表中显示text的一行 */
    public static boolean tap(View v, String text) {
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

    /** 后台现在的当前用户 */
    public static JSONObject me() {
        return JSONObject.parseObject(call(cb -> bo().getUserData(cb, MyApplication.user.id)).getData());
    }

    static String cart() {
        return call(cb -> bo().getShopCartList(cb)).getData();
    }

    /** 清单里: iPhone 1人次(剩2), 足金转运珠 10人次(单价10, 剩30) */
    Activity openCart() {
        login();
        call(cb -> bo().addShopCart(cb, "3,4", "1,10"));
        Activity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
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
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditNumActivity.class.getName(), next.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(EditNumActivity.class, next).setup().get();
        ((TextView) e.findViewById(R.id.input_num)).setText("1");
        e.findViewById(R.id.sureTv).performClick();
        waitFor(() -> e.isFinishing() && shown(a).contains("|11|"));
    }

    @Test
    public void typedNumberOutOfRangeIsRefused() {
        Activity a = openCart();
        in(a, "足金", R.id.input_num).performClick();
        Activity e = Robolectric.buildActivity(EditNumActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView num = (TextView) e.findViewById(R.id.input_num);
        num.setText("");
        e.findViewById(R.id.sureTv).performClick();
        assertEquals("请输入购买人次", ShadowToast.getTextOfLatestToast());
        num.setText("31");
        e.findViewById(R.id.sureTv).performClick();
        assertEquals("最大购买人次为：30", ShadowToast.getTextOfLatestToast());
        num.setText("5");
        e.findViewById(R.id.sureTv).performClick();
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
        a.findViewById(R.id.js_or_delt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shown(a).contains("苹果"));
        String c = cart();
        assertTrue(c.contains("足金") && !c.contains("苹果"));
    }

    @Test
    public void settlingPaysTheWholeCart() {
        Activity a = openCart();
        a.findViewById(R.id.js_or_delt).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("y", next.getStringExtra("is_shop_cart"));
        Activity p = Robolectric.buildActivity(PayMainActivity.class, next).setup().get();
        waitFor(() -> shown(p).contains("合计：11元"));
        p.findViewById(R.id.yuePayBtn).performClick();
        waitFor(() -> p.isFinishing() && shown(a).contains("清单是空的"));
        assertTrue(JSONObject.parseObject(cart()).getJSONArray("shopCartList").isEmpty());
    }
}
