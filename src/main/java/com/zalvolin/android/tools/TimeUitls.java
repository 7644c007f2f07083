package com.zalvolin.android.tools;

/**
 * 时间工具类
 */
public class TimeUitls {

    /**
     * 由当前时间生成一个int标记
     */
    public static int createIntTag() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

}
