package com.zalvolin.project.base.app.fragment.tabfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.tabfive.DuoBaoHistoryActivity;
import com.zalvolin.project.base.app.activity.tabfive.UpdateAddressActivity;
import com.zalvolin.project.base.app.activity.tabfive.WinHistoryActivity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 我的: 概要, 签到, 夺宝记录, 中奖记录, 中奖订单的收货地址 */
public class MineJobsTest extends ShopTestCase {

    static View mine() {
        reset();
        login();
        return frag(tab(R.id.tab_bottom_five_btn), R.id.frag_five);
    }

    /** 在"我的"点一项, 打开它启动的界面 */
    static <T extends Activity> T open(int item, Class<T> c) {
        View v = mine();
        v.findViewById(item).performClick();
        return next((Activity) v.getContext(), c);
    }

    @Test
    public void mySummary() {
        View v = mine();
        assertEquals("ID：1", text(v, R.id.tv_userid));
        assertEquals("夺宝达人", text(v, R.id.nick_name));
        assertEquals("LV3", text(v, R.id.tv_level));
        assertEquals("积分:1200", text(v, R.id.jifen));
        assertEquals("余额:100.0元", text(v, R.id.yue));
    }

    @Test
    public void signInOnceADay() {
        View v = mine();
        assertEquals("每日签到", text(v, R.id.qiandao));
        v.findViewById(R.id.qiandao).performClick();
        waitFor(() -> text(v, R.id.jifen).equals("积分:1205"));
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", text(v, R.id.qiandao));
        assertFalse(v.findViewById(R.id.qiandao).isEnabled());
    }

    @Test
    public void secondSignInRefused() {
        View v = mine();
        api("signIn?user_id=1");
        v.findViewById(R.id.qiandao).performClick();
        toast("今日已签到");
        assertEquals(1205, me().getIntValue("user_score"));
    }

    @Test
    public void treasureRecordsAllRunningAnnounced() {
        DuoBaoHistoryActivity h = open(R.id.view1, DuoBaoHistoryActivity.class);
        View v = h.getWindow().getDecorView();
        list(v, 3);
        h.findViewById(R.id.view2).performClick();
        View r = row(list(v, 1), 0);
        assertEquals("[第1期]苹果 iPhone 6s", text(r, R.id.tv_title));
        assertEquals("8人次", text(r, R.id.bccyTv));
        h.findViewById(R.id.view3).performClick();
        list(v, 2);
    }

    @Test
    public void winRecordsBaskedOrFixAddress() {
        WinHistoryActivity w = open(R.id.view2, WinHistoryActivity.class);
        PullToRefreshListView l = list(w.getWindow().getDecorView(), 2);
        View shipped = row(l, 0), waiting = row(l, 1);
        assertEquals("顺丰快递", text(shipped, R.id.wlgsTv));
        assertEquals("已晒单", text(shipped, R.id.shaidan));
        shipped.findViewById(R.id.shaidan).performClick();
        assertNull(shadowOf(w).getNextStartedActivity());
        assertEquals(View.GONE, waiting.findViewById(R.id.shaidan).getVisibility());
        waiting.findViewById(R.id.updateAdr).performClick();
        Intent i = started(w);
        assertEquals(UpdateAddressActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("张三", i.getStringExtra("name"));
        assertEquals("广东省深圳市南山区科技园1号", i.getStringExtra("address"));
        assertEquals("1", i.getStringExtra("order_id"));
    }

    static UpdateAddressActivity address(String name) {
        login();
        UpdateAddressActivity u = start(UpdateAddressActivity.class, new Intent().putExtra("order_id", "1").putExtra("name", "张三")
                .putExtra("phone", "13800138000").putExtra("address", "广东省深圳市南山区科技园1号"));
        type(u, R.id.nameTv, name);
        type(u, R.id.addrssEt, "北京市朝阳区1号", R.id.sureTv);
        return u;
    }

    @Test
    public void setWonOrderAddress() {
        UpdateAddressActivity u = address("李四");
        waitFor(u::isFinishing);
        assertEquals("收货地址已保存", ShadowToast.getTextOfLatestToast());
        JSONObject o = api("getFightWinRecordList?user_id=1").getJSONArray("fightWinRecordList").getJSONObject(1);
        assertEquals("李四", o.getString("consignee_name"));
        assertEquals("北京市朝阳区1号", o.getString("consignee_address"));
    }

    @Test
    public void orderAddressNeedsName() {
        assertFalse(address("").isFinishing());
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
    }
}
