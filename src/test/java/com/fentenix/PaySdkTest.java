package com.fentenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.channel.message.PayMessageA;
import com.fentenix.openid.channel.net.CommonParams;
import com.fentenix.openid.channel.net.HttpSender;
import com.fentenix.openid.channel.net.RequestManager;
import com.fentenix.openid.channel.net.ResponseCallback;
import com.fentenix.openid.keystore.PublicKeyStore;
import com.fentenix.openid.service.logs.PayLog;
import com.fentenix.openid.service.network.Http;
import com.fentenix.query.PayResultListener;
import com.fentenix.query.PayResultQuerier;
import com.fentenix.query.PaySession;
import com.fentenix.statistics.StatisticsManager;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.PayServer;

/** One test per job of the pay/statistics SDK, against the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final ResponseCallback callback = new ResponseCallback() {
        public void onSuccess(JSONObject json) { results.add("ok " + json); }
        public void onFailure(JSONObject json) { results.add("fail " + json); }
    };

    @Before
    public void setUp() throws Exception {
        PayServer.start();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Global.init(app);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean serverGot(String text) {
        return PayServer.received.stream().anyMatch(s -> s.contains(text));
    }

    @Test
    public void globalReadsDeviceInfo() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertTrue(Global.getScreenDisplay().matches("\\d+\\*\\d+"));
        assertEquals("mobile", Global.getNetwork());
        assertEquals("中国联通", Global.getOperator());
        assertEquals(32, Global.getTerminalId().length());
        assertTrue(Global.getDiskSpace().has("innernal"));
    }

    @Test
    public void commonParamsRoundTrip() throws Exception {
        CommonParams out = new CommonParams();
        out.cmdId = 7;
        CommonParams in = new CommonParams();
        in.fromJson(out.toJson(new JSONObject()));
        assertEquals(7, in.cmdId);
        assertEquals(Global.getTerminalId(), in.terminalId);
    }

    @Test
    public void requestManagerSendsAndCallsBack() throws Exception {
        PayMessageA pay = new PayMessageA();
        pay.body.put("Amount", 100);
        RequestManager.getInstance().send(pay, callback);
        await(() -> results.size() == 1);
        assertTrue(serverGot("\"Amount\":100"));
        assertTrue(results.get(0).startsWith("ok ") && results.get(0).contains("\"RetCode\":106"));
        new HttpSender().request("abs", "{}", new Http.HttpProxy() {
            public String getHost() { return "pay.example:9999"; }
        });
        assertEquals("pay.example:9999", PayServer.onlineHost);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RequestManager.getInstance().send(pay, callback);
        await(() -> results.size() == 2);
        assertTrue(results.get(1).startsWith("fail ") && results.get(1).contains("\"RetCode\":-1"));
    }

    @Test
    public void publicKeyUpdatesFromKeyReply() throws Exception {
        assertEquals("00330", PublicKeyStore.getInstance().getKeySeq());
        PayServer.reply = "{\"Body\":{\"AbsPublicKey\":\"NEWKEY\",\"KeySeq\":\"00331\"}}";
        RequestManager.getInstance().send(new PayMessageA(), callback);
        await(() -> results.size() == 1);
        assertEquals("NEWKEY", PublicKeyStore.getInstance().getPublicKey());
        assertEquals("00331", PublicKeyStore.getInstance().getKeySeq());
    }

    @Test
    public void querierPollsShowsDialogThenSucceeds() throws Exception {
        PaySession.orderId = "o1";
        new PayResultQuerier(Robolectric.buildActivity(Activity.class).setup().get()).startQuery(new PayResultListener() {
            public void onPaySuccess() { results.add("paid"); }
            public void onPayFailed(String errMsg) { results.add(errMsg); }
            public void onPayResult(String errMsg, String extraInfo) { results.add(extraInfo); }
            public void onClose() { results.add("closed"); }
        });
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(13, PayServer.received.size());
        assertTrue(serverGot("\"OrderId\":\"o1\""));
        PayServer.reply = "{\"RetCode\":0,\"Body\":{}}";
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> results.contains("paid"));
        assertEquals(1, results.size());
    }

    @Test
    public void payLogWritesAndUploadsTheLog() throws Exception {
        Global.setIsInit(false);
        PayLog.init(app, null, null, null, null);
        PayLog.collect("pay", "order_paid", Collections.singletonMap("OrderId", "o2"));
        PayLog.onUserLeaveHint();
        assertTrue(app.getSharedPreferences("statistics_run_time", 0).getLong("pause_time", 0) > 0);
        File log = PayLog.prepareReportLogFile();
        assertEquals("1.log", log.getName());
        assertTrue(log.getPath().startsWith(app.getFilesDir().getPath()));
        PayLog.sendStatisticsLog();
        await(() -> serverGot("|pay|order_paid|{OrderId=o2}") && !log.exists());
    }

    @Test
    public void statisticsUploadsAndRetriesEvents() throws Exception {
        StatisticsManager.init(Robolectric.buildActivity(Activity.class).setup().get(), null, null, null);
        StatisticsManager.recordEvent("buy", "goods", Collections.singletonMap("Count", "2"));
        File dir = StatisticsManager.getCacheDir();
        await(() -> serverGot("\"EventID\":\"buy\"") && dir.list().length == 0);
    }
}
