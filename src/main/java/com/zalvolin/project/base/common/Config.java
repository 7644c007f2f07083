package com.zalvolin.project.base.common;

public class Config {

    /** 服务器地址 */
    public static final String SERVER_URL = "http://localhost:8090/app/";

    /** 大转盘，后接用户id */
    public static final String URL_ROTARY_GAME = SERVER_URL + "rotaryGame?user_id=";

    /** 新手帮助 */
    public static final String URL_NEW_HELP_INDEX_INFO = SERVER_URL + "newHelpIndexInfo";

    /** 分享默认图片 */
    public static final String URL_LOGO = SERVER_URL + "logo.png";

    /** 在线支付(充值)页，后接用户id，再接 &money=金额 */
    public static final String URL_PAY_ONLINE = SERVER_URL + "payOnline?user_id=";

    /** 计算详情，后接期id；不接则为计算规则 */
    public static final String URL_CALCUL_DETAIL = SERVER_URL + "calculDetail?fight_id=";

    /** 常见问题 */
    public static final String URL_COMMON_QUESTION = SERVER_URL + "commonQuestion";

    /** 关于我们 */
    public static final String URL_ABOUT_US = SERVER_URL + "aboutUs";

    /** 免责声明 */
    public static final String URL_DISCLAIMER = SERVER_URL + "disclaimer";
}
