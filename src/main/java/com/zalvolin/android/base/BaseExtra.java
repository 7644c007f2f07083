/*
 * String constants shared across the app: a header-style key, plus the preferences file name and
 * keys for first-run and device-info flags in the nested Preferences class.
 */
package com.zalvolin.android.base;

public class BaseExtra {

    /**
     * Differs from the standard User-Agent header name only by its trailing 1.
     */
    public static final String NETWORK_KEY_USER_AGENT1 = "User-Agent1";

    /**
     * 与Preferences相关的常量
     */
    public final static class Preferences {
        /** 工程配置文件 */
        public static final String NAME_PROJECT_CONFIG     = "project_config_preferences";
        /** 配置标记，是否是首次运行软件 */
        public static final String KEY_FLAG_IS_FIRST_RUN     = "KEY_FLAG_IS_FIRST_RUN";
        /** 配置标记，设备信息是否已发送过 */
        public static final String KEY_DEVICE_INFO_SENDED    = "KEY_DEVICE_INFO_SENDED";
        /** 配置键值，设备信息 */
        public static final String KEY_DEVICE_INFO           = "KEY_DEVICE_INFO";

    }

    
}
