/*
 * Sets up file logging of trace events. When an instance is built, the constructor checks free
 * space on external and internal storage, picks a log directory under the app's files dir and
 * builds the shared static FileTracerConfig from it. Tracing, flushing and stopping are passed on
 * to the fileTracer field, gated by volatile enable flags, and do nothing while that field is
 * null. The static saveSDCard flag records which storage passed the space check, as a side effect
 * of getLogFilePath.
 */
package com.fentenix.openid.service.logs;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.apppaysystem.NetworkDash;
import com.fentenix.openid.apppaysystem.NetworkState;
import com.fentenix.openid.apppaysystem.NetworkStateListener;
import com.fentenix.openid.apppaysystem.StorageInfo;

import java.io.File;
import java.util.Map;

/**
 * 描述：启动收集日志的配置管理，文件夹大小为8M,存储时间为7天。
 */
public class PayTracer implements TraceLevel,
        SharedPreferences.OnSharedPreferenceChangeListener,
        NetworkStateListener {
    private static PayTracer INSTANCE = null;
    public static String FileRoot = "fentenix_openid" + File.separator
            + "statistics";
    public static int statisticsSize = 8 * 1024 * 1024;// 日志存储大小为8M
    /**
     * Twice the log size, 2 × 8 MiB = 16,777,216 bytes. It is computed once at class init, so
     * later changes to statisticsSize do not update it.
     */
    public static long MinSpaceRequired = statisticsSize * 2;// 最小空间大小是文件大小的两倍（用以防止SD卡存储空间不足）
    public static boolean saveSDCard = false;
    protected static FileTracerConfig SERVICE_CONFIG = null;
    protected FileTracer fileTracer; // 日志文件
    public int blockCount = 1;// 日志文件分块个数
    /**
     * Seven days expressed in seconds: 7 × 24 × 3600 = 604800.
     */
    public long keepPeriod = 7 * 24 * 3600L;// 文件存储时间为7天
    public int bufferSize = 200;// 缓存大小为200
    private volatile boolean enabled = true;
    private volatile boolean fileTracerEnabled = true;
    private volatile boolean logcatTracerEnabled = true;

    public static void setInstance(PayTracer payTracer) {
        INSTANCE = payTracer;
    }

    // 设置文件存储时间（空实现）
    public static void setMaxKeepPeriod(long maxKeepPeriod) {
    }

    // 设置日志收集级别（空实现）
    public static void setFileTraceLevel(int traceLevel) {
    }

    public static File getLogFilePath() {

        File logFile = null;
        boolean hasExternalStorage = false;
        String filePath = FileRoot + File.separator + Global.getPackageName(); // filePath="fentenix_openid/statistics/"+包名

        // A null external info sends the code straight to the internal-storage check. For example,
        // external with 20 MiB free sets saveSDCard to true; external with 10 MiB and internal
        // with 30 MiB sets it to false; both under 16 MiB return null.
        StorageInfo externalStorageInfo = getExternalInfo(); // SD card（外部存储器）
        StorageInfo internalStorageInfo = getInternalInfo(); // 内置存储器

        if (externalStorageInfo != null) { // 外部存储器不为空
            if (externalStorageInfo.getAvailableSize() > MinSpaceRequired) { // 外部存储器可用大小大于最小所需空间
                hasExternalStorage = true;
                saveSDCard = true;
            } else if ((internalStorageInfo != null)
                    && internalStorageInfo.getAvailableSize() > MinSpaceRequired) { // 若内部存储器可用大小大于最小所需空间
                hasExternalStorage = false;
                saveSDCard = false;
            } else {
                return logFile;
            }
        } else if (internalStorageInfo != null) {
            if (internalStorageInfo.getAvailableSize() <= MinSpaceRequired) {
                return logFile;
            }
            hasExternalStorage = false;
            saveSDCard = false;
        }

        // Both branches build the same directory under Global.getFilesDir(); only saveSDCard
        // differs between the storage cases.
        if (hasExternalStorage) {
            logFile = new File(Global.getFilesDir(),
                    filePath); // 日志含用户信息，有外部存储器也只写应用私有目录
        } else {
            logFile = new File(Global.getFilesDir(), filePath); // 应用文件目录下的 filePath
        }
        return logFile;
    }

    // 构造函数
    public PayTracer() {
        // This may be null when space is short, and that null is passed straight into the config.
        // The call also updates the static saveSDCard.
        File logFilePath = getLogFilePath(); // 获取日志存储文件路径
        NetworkDash.addListener(this);
        // Replaces the static SERVICE_CONFIG each time a PayTracer is constructed, so the last
        // instance's settings apply to all.
        SERVICE_CONFIG = new FileTracerConfig(logFilePath, blockCount,
                statisticsSize, bufferSize, "fentenix.statistcs.Tracer", 10000,
                Process.THREAD_PRIORITY_BACKGROUND, ".log", keepPeriod);
        // 以上参数为文件配置的各项参数
    }

    // 停止收集日志
    public void stop() {
        if (fileTracer != null) {
            // Flushing before quit writes entries still held in the buffer to the file.
            fileTracer.flush();
            fileTracer.quit();
        }
    }

    // 立刻写到日志文件
    public void flush() {
        if (fileTracer != null) {
            fileTracer.flush();
        }
    }

    /**
     * 记录一个Event
     */
    public void trace(String type, String event, Map<String, String> kvs) {
        // All three conditions must hold; when a flag is off, the event is dropped rather than
        // buffered.
        if (isEnabled() && isFileTracerEnabled() && (fileTracer != null)) {
            fileTracer.trace(type, event, kvs);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setFileTracerLevel(int traceLevel) {
        // Unlike trace, this has no null check, so fileTracer must be set first or a
        // NullPointerException is thrown.
        fileTracer.setTraceLevel(traceLevel);
    }

    public final void setFileTracerEnabled(boolean enabled) {
        // Pending entries are flushed before the flag changes, so buffered events are still
        // written when disabling.
        fileTracer.flush();
        this.fileTracerEnabled = enabled;
    }

    public final boolean isFileTracerEnabled() {
        return this.fileTracerEnabled;
    }

    public final void setLogcatTracerEnabled(boolean enabled) {
        this.logcatTracerEnabled = enabled;
    }

    public final boolean isLogcatTracerEnabled() {
        return this.logcatTracerEnabled;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    public static boolean hasExternalReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only media also counts as readable, so getExternalInfo reports space even for a
        // card that cannot be written.
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static StorageInfo getExternalInfo() {
        return hasExternalReadable() ? StorageInfo
                .fromFile(Environment.getExternalStorageDirectory()) : null;
    }

    public static StorageInfo getInternalInfo() {
        // Internal info is always queried from the data directory and is not gated by a mount
        // check.
        return StorageInfo.fromFile(Environment.getDataDirectory());
    }

    @Override
    public void onNetworkStateChanged(NetworkState preState,
            NetworkState newState) {
    }

    public static boolean isSaveSDCard() {
        return saveSDCard;
    }

    public static void setSaveSDCard(boolean mSaveSDCard) {
        saveSDCard = mSaveSDCard;
    }

}
