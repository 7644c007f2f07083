package com.zalvolin.project.base.app.activity.tabfive.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.datamgr.RefreshAddressListMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressJobsTest extends ShopTestCase {

    private ListView list;

    /** 打开地址管理，等列表显示 n 条 */
    private AddressListActivity open(int n) {
        AddressListActivity a = start(AddressListActivity.class, null);
        list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == n);
        return a;
    }

    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private String text(int i, int id) {
        return text(row(i), id);
    }

    private static JSONArray addresses() {
        return JSONObject.parseObject(call(cb -> bo().getUserAddressListData(cb)).getData()).getJSONArray("addressList");
    }

    /** 点选列表第 i 项 */
    private static void pick(ListView lv, int i) {
        waitFor(() -> lv.getAdapter().getCount() > i);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** 子界面结束，把它的结果交回 parent */
    private static void back(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 地址列表：设为默认，再确认删除另一条 */
    @Test
    public void listSetDefaultAndDelete() {
        login();
        call(cb -> bo().saveAddress(cb, "", "13700137000", "李四", "2", "5", "朝阳区1号", "n"));
        open(2);
        assertEquals("北京市北京市朝阳区1号", text(0, R.id.address_tv));
        row(0).findViewById(R.id.default_address_tv).performClick();
        waitFor(() -> !row(0).findViewById(R.id.default_address_tv).isEnabled() && row(1).findViewById(R.id.default_address_tv).isEnabled());
        row(1).findViewById(R.id.delet_address_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", addresses().getJSONObject(0).getString("user_name"));
        assertEquals(1, addresses().size());
    }

    /** 添加地址：选省、选市，填写后提交，列表显示新地址 */
    @Test
    public void addAddressWithProvinceCityPicker() {
        login();
        AddressListActivity a = open(1);
        a.findViewById(R.id.top_right_title).performClick();
        AddAddressActivity add = next(a, AddAddressActivity.class);
        add.findViewById(R.id.provice_et).performClick();
        Intent toProvince = shadowOf(add).peekNextStartedActivity();
        ChooseProviceActivity province = next(add, ChooseProviceActivity.class);
        pick(province.findViewById(R.id.listview), 1);
        Intent toCity = shadowOf(province).peekNextStartedActivity();
        ChooseCityActivity city = next(province, ChooseCityActivity.class);
        pick(city.findViewById(R.id.listview), 0);
        back(province, toCity, city);
        back(add, toProvince, province);
        assertEquals("广东省、广州市", text(add, R.id.provice_et));
        type(add, R.id.name_et, "王五");
        type(add, R.id.phone_et, "13700137000");
        type(add, R.id.address_et, "天河路2号", R.id.sure_btn);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("广东省广州市天河路2号", text(0, R.id.address_tv));
    }

    /** 编辑地址：带出原内容，改名后提交 */
    @Test
    public void editAddress() {
        login();
        AddressListActivity a = open(1);
        row(0).findViewById(R.id.edit_address_tv).performClick();
        AddAddressActivity edit = next(a, AddAddressActivity.class);
        assertEquals("广东省、深圳市", text(edit, R.id.provice_et));
        type(edit, R.id.name_et, "张三丰", R.id.sure_btn);
        waitFor(() -> "张三丰".equals(text(0, R.id.name_tv)));
        assertEquals(1, addresses().size());
    }

    /** 关掉的地址列表不再听地址刷新的通知 */
    @Test
    public void closedListStopsListening() {
        login();
        int before = observers(RefreshAddressListMgr.newInstance());
        Robolectric.buildActivity(AddressListActivity.class).setup().destroy();
        assertEquals(before, observers(RefreshAddressListMgr.newInstance()));
    }

    @Test
    public void emptyNameIsRefused() {
        AddAddressActivity add = start(AddAddressActivity.class, null);
        add.findViewById(R.id.sure_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
