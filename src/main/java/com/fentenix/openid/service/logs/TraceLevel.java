package com.fentenix.openid.service.logs;

// 日志级别（位标志）
public interface TraceLevel {
    int VERBOSE = 1, DEBUG = 2, INFO = 4, WARN = 8, ERROR = 16, ASSERT = 32, ALL = 63;
}
