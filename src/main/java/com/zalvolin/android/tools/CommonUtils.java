package com.zalvolin.android.tools;

/**
 * 常用校验
 */
public class CommonUtils {

    /**
     * 手机号码格式：1开头的11位数字
     */
    public static boolean isMobileNoValid(String mobile) {
        return mobile.matches("1\\d{10}");
    }

}
