package com.zalvolin.project.base.bo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AppBoTest {

    private BaseResp resp;

    private BaseResp getCode() throws Exception {
        resp = null;
        AppBo.newInstance(null).getCode(new HttpCallBack<BaseResp>() {
            public void call(BaseResp r) { resp = r; }
            public void progress(Object... o) { }
            public void onNetWorkError() { }
        }, "13700137000", "1");
        for (int i = 0; i < 100 && resp == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return resp;
    }

    @Test
    public void networkFailureStillCallsBack() throws Exception {
        ShopServer.start();
        // 经一个没有监听的代理访问，模拟断网
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            assertEquals("-1", getCode().getStatus());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }
}
