package com.fentenix.interfaces.bean;

// 支付配置
public final class PayConfigHelper {

    private static final PayConfigHelper instance = new PayConfigHelper();

    private final int queryCfgInterv = 3; // 查询支付结果的间隔（秒）

    public static PayConfigHelper getInstance() {
        return instance;
    }

    public int getQueryCfgInterv() {
        return queryCfgInterv;
    }
}
