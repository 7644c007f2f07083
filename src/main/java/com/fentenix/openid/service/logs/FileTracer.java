package com.fentenix.openid.service.logs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.fentenix.openid.channel.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 日志先缓存，在自己的线程里定时写入文件；上报后删除文件，上报失败且过期的也删除
 */
public final class FileTracer implements TraceLevel, Handler.Callback {

    private static final int MSG_FLUSH = 1, MSG_SEND = 2;

    private final FileTracerConfig config;
    private final HandlerThread thread;
    private final Handler handler;
    private final List<String> buffer = new ArrayList<String>();
    private volatile int traceLevel = INFO;

    public FileTracer(FileTracerConfig config) {
        this.config = config;
        thread = new HandlerThread(config.threadName, config.threadPriority);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, config.flushInterval);
    }

    // 统计日志按 INFO 级别记录
    public void trace(String type, String event, Map<String, String> kvs) {
        if ((traceLevel & INFO) == 0)
            return;
        synchronized (buffer) {
            buffer.add(System.currentTimeMillis() + "|" + type + "|" + event + "|" + kvs);
            if (buffer.size() < config.bufferSize)
                return;
        }
        flush();
    }

    public void flush() {
        handler.sendEmptyMessage(MSG_FLUSH);
    }

    public void quit() {
        thread.quitSafely();
    }

    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public FileTracerConfig getConfig() {
        return config;
    }

    public void sendStatisticsLog(long delayMs) {
        handler.sendEmptyMessageDelayed(MSG_SEND, delayMs);
    }

    @Override
    public boolean handleMessage(Message msg) {
        File file = config.getCurrFile();
        synchronized (buffer) {
            try {
                if (file != null && !buffer.isEmpty())
                    Files.write(file.toPath(), buffer, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                Log.e("FileTracer", "write log fail", e);
            }
            buffer.clear();
        }
        if (msg.what == MSG_SEND && file != null) {
            for (File dir : config.root.listFiles()) {
                for (File log : dir.listFiles()) {
                    if (!NetUtil.postFile("log", log)
                            && System.currentTimeMillis() - log.lastModified() > config.keepPeriod * 1000)
                        log.delete();
                }
            }
        }
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, config.flushInterval);
        return true;
    }
}
