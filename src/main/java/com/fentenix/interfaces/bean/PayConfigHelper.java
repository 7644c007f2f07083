package com.fentenix.interfaces.bean;

// 支付配置
public final class PayConfigHelper {

    private static final PayConfigHelper instance = new PayConfigHelper();

    public static PayConfigHelper getInstance() {
        return instance;
    }

    // 查询支付结果的间隔（秒）
    public int getQueryCfgInterv() {
        return 3;
    }
}
