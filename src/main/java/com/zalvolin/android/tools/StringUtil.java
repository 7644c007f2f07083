package com.zalvolin.android.tools;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为空：null、空白或 "null"
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /**
     * 密码格式：6-16位字母或数字
     */
    public static boolean isPwdValid(String pwd) {
        return pwd.matches("[0-9a-zA-Z]{6,16}");
    }

}
