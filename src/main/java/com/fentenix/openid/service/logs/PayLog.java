/*
 * Collects statistics events and triggers their upload through one lazily created instance, whose
 * file tracer is built from SERVICE_CONFIG. The static entry points check Global.isIsInit() first,
 * so collecting, sending and preparing the report file do nothing until init has run. init calls
 * Global.init, stores the header, app and user info in static fields and asks for a send after 500
 * ms. Pause and resume timestamps go to the "statistics_run_time" preferences, and
 * cleanRuntimeInfo resets both to zero.
 */
package com.fentenix.openid.service.logs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.Header;
import com.fentenix.openid.service.protocol.UserInfo;

import java.io.File;
import java.util.Map;

/**
 * 描述：统计日志的收集与上报
 */
public final class PayLog extends PayTracer implements TraceLevel {

    public static Header sHeader = null;
    public static AppInfo sAppInfo = null;
    public static UserInfo sUserInfo = null;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PayLog instance = null;

    public static PayLog getInstance() {
        if (instance == null) {
            synchronized (PayLog.class) {
                if (instance == null) {
                    instance = new PayLog();
                }
            }
        }
        return instance;
    }

    public static void collect(String type, String event,
            Map<String, String> kvs) {
        // Events that arrive before initialization are dropped, not queued.
        if (Global.isIsInit()) {
            getInstance().trace(type, event, kvs);
        }
    }

    protected PayLog() {
        // The tracer is built once here, and the object is passed to setInstance.
        fileTracer = new FileTracer(SERVICE_CONFIG);
        setInstance(this);
    }

    public static void sendStatisticsLog() {
        if (Global.isIsInit() && (getInstance().fileTracer != null)) {
            getInstance().fileTracer.sendStatisticsLog(0);
        }
    }

    /**
     * Passes the delay straight to the tracer; the no-argument version uses 0.
     */
    public static void sendStatisticsLog(long delay) {
        if (Global.isIsInit() && (getInstance().fileTracer != null)) {
            getInstance().fileTracer.sendStatisticsLog(delay);
        }
    }

    public static File prepareReportLogFile() {
        // Yields null when not yet initialized or when there is no tracer.
        return Global.isIsInit() && (getInstance().fileTracer != null) ? getInstance().fileTracer
                .getConfig().getCurrFile() : null;
    }

    public static void onUserLeaveHint() {
        savePauseTime();
    }

    private static void savePauseTime() {
        Context context = Global.getContext();
        if (context != null) {
            SharedPreferences pauseTimePref = context.getSharedPreferences(
                    "statistics_run_time", Context.MODE_PRIVATE);
            SharedPreferences.Editor pauseTimeEditor = pauseTimePref.edit();
            pauseTimeEditor.putLong("pause_time", System.currentTimeMillis());
            // commit writes synchronously, so the timestamp is stored before the method returns.
            pauseTimeEditor.commit();
        }
    }

    public static void onResume() {
        saveResumeTime();
    }

    private static void saveResumeTime() {
        Context context = Global.getContext();
        if (context != null) {
            SharedPreferences resumeTimePref = context.getSharedPreferences(
                    "statistics_run_time", Context.MODE_PRIVATE);
            SharedPreferences.Editor resumeTimeEditor = resumeTimePref.edit();
            resumeTimeEditor.putLong("resume_time", System.currentTimeMillis());
            resumeTimeEditor.commit();
        }
    }

    public static void cleanRuntimeInfo() {
        Context context = Global.getContext();
        if (context != null) {
            SharedPreferences pauseTimePref = context.getSharedPreferences(
                    "statistics_run_time", Context.MODE_PRIVATE);
            SharedPreferences.Editor pauseTimeEditor = pauseTimePref.edit();
            // Zero in both keys means no pause or resume time is recorded.
            pauseTimeEditor.putLong("resume_time", 0);
            pauseTimeEditor.putLong("pause_time", 0);
            pauseTimeEditor.commit();
        }
    }

    public static void init(Context ctx, Bundle savedInstanceState,
            Header header, AppInfo appInfo, UserInfo userInfo) {
        // Only the first call does anything; later calls keep the earlier header, app and user
        // info, although initStatisticsInfo can still replace them directly.
        if (!Global.isIsInit()) {
            Global.init(ctx);
            initStatisticsInfo(header, appInfo, userInfo);
            sendStatisticsLog(500);
        }
    }

    public static final void initStatisticsInfo(Header header, AppInfo appInfo,
            UserInfo userInfo) {
        PayLog.sHeader = header;
        PayLog.sAppInfo = appInfo;
        PayLog.sUserInfo = userInfo;
    }

    private static final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen off counts as a pause and screen on as a resume; any other action is ignored.
            if (action.equals(Intent.ACTION_SCREEN_OFF)) { // 进入休眠状态
                PayLog.savePauseTime();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) { // 唤醒状态
                PayLog.saveResumeTime();
            }
        }
    };

}
