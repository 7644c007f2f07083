package com.zalvolin.project.base;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Observable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.base.DataManager;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.project.base.app.activity.lg.LoginActivity;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.common.Config;
import com.zalvolin.project.base.datamgr.RefreshUserMsgMgr;
import com.zalvolin.project.base.entity.UserEntity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * 各用例公用：每个用例从后台替身的种子数据开始，未登录；login()以种子账号登录
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    @Before
    public void startServer() {
        server.ShopServer.start();
        MyApplication.user = null;
    }

    /** 以种子账号 13800138000 / 123456 登录，同LoginActivity */
    protected static void login() {
        login("13800138000");
    }

    /** 以种子账号 phone / 123456 登录 */
    protected static void login(String phone) {
        MyApplication.user = JsonUtil.toObject(call(cb -> bo().userLogin(cb, phone, "123456")).getData(), UserEntity.class);
    }

    /** 运行主线程消息直到条件成立(AppBo在主线程回调), 最多约20秒 */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20000000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** 断网(经一个没有监听的代理访问)时做 r, 等它的请求回来 */
    protected static void offline(Runnable r, BooleanSupplier done) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            r.run();
            waitFor(done);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    /** 在登录界面以 phone / pwd 登录 */
    protected static LoginActivity loginWith(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, pwd, R.id.login);
        return login;
    }

    /** 等到提示 text */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 应用的AppBo */
    protected static AppBo bo() {
        return AppBo.newInstance(RuntimeEnvironment.getApplication());
    }

    /** 同步调用一个AppBo方法 */
    protected static BaseResp call(Consumer<HttpCallBack<BaseResp>> c) {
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

    /** 后台现在的购物清单 */
    protected static String cart() {
        return call(cb -> bo().getShopCartList(cb)).getData();
    }

    /** 网址的内容 */
    protected static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 网页界面加载的地址及其内容 */
    protected static String page(Activity web) {
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        return url + page(url);
    }

    /** 像应用一样直接请求后台, 返回 data */
    protected static JSONObject api(String q) {
        return JSON.parseObject(page(Config.SERVER_URL + q)).getJSONObject("data");
    }

    /** 后台现在的当前用户 */
    protected static JSONObject me() {
        return api("getUserData?user_id=" + MyApplication.user.id);
    }

    /** 后台表 table 的各行 */
    protected static JSONArray table(String table) {
        try {
            Field db = Class.forName("server.ShopServer").getDeclaredField("db");
            db.setAccessible(true);
            return ((JSONObject) db.get(null)).getJSONArray(table);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 后台表 table 的最后一行 */
    protected static JSONObject last(String table) throws Exception {
        JSONArray rows = table(table);
        return rows.getJSONObject(rows.size() - 1);
    }

    /** 单例通知者 m 现在的观察者个数 */
    protected static int observers(DataManager m) {
        try {
            Field f = DataManager.class.getDeclaredField("mDataSetObservable"), o = Observable.class.getDeclaredField("mObservers");
            f.setAccessible(true);
            o.setAccessible(true);
            return ((List<?>) o.get(f.get(m))).size();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 清掉前面用例留下的晒单图片和刷新通知的观察者 */
    protected static void reset() {
        MyApplication.mDataList.clear();
        try {
            Field f = RefreshUserMsgMgr.class.getDeclaredField("mRefreshServicesMgr");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 建好并显示界面 */
    protected static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** a启动的下一个界面(等待异步回调) */
    protected static Intent started(Activity a) {
        Intent[] i = new Intent[1];
        waitFor(() -> i[0] != null || (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** 打开 from 启动的界面 */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** 主界面，首页商品已显示 */
    protected static Activity home() {
        Activity a = start(ModelA2MainActivity.class, null);
        waitFor(() -> shown(a).contains("足金转运珠"));
        return a;
    }

    /** 主界面点底部页签 btn */
    protected static ModelA2MainActivity tab(int btn) {
        ModelA2MainActivity m = start(ModelA2MainActivity.class, new Intent());
        m.findViewById(btn).performClick();
        return m;
    }

    /** 界面 a 里 id 处的碎片的视图 */
    protected static View frag(FragmentActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id).getView();
    }

    /** v 里的刷新列表，等它显示 rows 行 */
    protected static PullToRefreshListView list(View v, int rows) {
        PullToRefreshListView l = v.findViewById(R.id.lsv_common);
        waitFor(() -> l.getRefreshAdapter().getCount() == rows);
        return l;
    }

    /** 列表第 i 行的视图 */
    protected static View row(PullToRefreshListView l, int i) {
        return l.getRefreshAdapter().getView(i, null, l.getRefreshableView());
    }

    /** 在 id 输入 text，再依次点 click */
    protected static void type(Activity a, int id, String text, int... click) {
        ((TextView) a.findViewById(id)).setText(text);
        for (int c : click) {
            a.findViewById(c).performClick();
        }
    }

    /** v 里 id 显示的文字 */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** a 里 id 显示的文字 */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** 界面上显示的全部文字(先排版) */
    protected static String shown(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 3000);
        return texts(d);
    }

    /** v 里显示的全部文字 */
    protected static String texts(View v) {
        String s = v instanceof TextView && v.isShown() ? "|" + ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** 显示text的最小一块里id的视图(如列表的一行里的按钮) */
    protected static View in(Activity a, String text, int id) {
        shown(a);
        return in(a.getWindow().getDecorView(), text, id);
    }

    private static View in(View v, String text, int id) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = in(((ViewGroup) v).getChildAt(i), text, id);
            if (r != null) {
                return r;
            }
        }
        return texts(v).contains(text) ? v.findViewById(id) : null;
    }
}
