package com.fentenix.openid.service.logs;

// 日志级别（位标志）
public interface TraceLevel {
    int INFO = 4;
}
