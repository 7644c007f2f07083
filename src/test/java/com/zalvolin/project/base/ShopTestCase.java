package com.zalvolin.project.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.android.tools.JsonUtil;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.entity.UserEntity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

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
        AppBo.newInstance(RuntimeEnvironment.getApplication()).userLogin(new HttpCallBack<BaseResp>() {
            @Override
            public void call(BaseResp resp) {
                MyApplication.user = JsonUtil.toObject(resp.getData(), UserEntity.class);
            }

            @Override
            public void progress(Object... o) {
            }

            @Override
            public void onNetWorkError() {
            }
        }, "13800138000", "123456");
        waitFor(() -> MyApplication.user != null);
    }

    /** 运行主线程消息直到条件成立(AppBo在主线程回调) */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20000000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
