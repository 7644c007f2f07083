/*
 * The user profile record. Most fields are strings that stay null until set, except id, which
 * starts as "", and user_money, which is a float starting at 0.0f.
 */
package com.zalvolin.project.base.entity;

public class UserEntity {
    public String app_login_id;
    public String create_time;
    public String is_robot;
    public String jpush_id;
    public String level_name;
    public String login_id;
    public String nick_name;
    public String password;
    public String payment_id;
    public String payment_name;
    public String recommend_user_id;
    public String share_img;
    public String share_url;
    /**
     * The cart count is a string and needs parsing before it can be used as a number.
     */
    public String shoppCartNum;
    public String user_header;
    public String user_ip;
    public String user_ip_address;
    /**
     * The sign-in state is a string, not a boolean.
     */
    public String user_is_sign;
    public String user_money_all;
    public String user_score;
    public String user_score_all;
    public String user_tel;
    public String win_time;
    /**
     * Defaults to "" rather than null, so checks on an unset id see an empty string.
     */
    public String id = "";
    /**
     * Unlike user_money_all, which is a string, this is a float and can be used in arithmetic
     * directly.
     */
    public float user_money = 0.0f;
}
