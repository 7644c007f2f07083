package com.fentenix.openid.channel.util;

import com.fentenix.openid.service.logs.PayLog;

import java.util.Map;

public final class Analytics {

    // 记入统计日志
    public static void report(String eventId, Map<String, String> kv) {
        PayLog.collect("analytics", eventId, kv);
    }
}
