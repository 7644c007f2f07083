/*
 * A friend or user record; all fields are strings, including money, score and the robot flag.
 */
package com.zalvolin.project.base.entity;

public class FriendEntity {
    public String app_login_id;
    public String create_time;
    public String fight_record_num;
    public String id;
    /**
     * Text rather than a boolean, so any robot check is a string comparison.
     */
    public String is_robot;
    public String login_id;
    public String nick_name;
    public String payment_name;
    public String recommend_user_id;
    public String share_url;
    public String user_header;
    public String user_ip;
    public String user_ip_address;
    /**
     * Current and total money and score are all held as strings and must be parsed before being
     * used as numbers.
     */
    public String user_money;
    public String user_money_all;
    public String user_score;
    public String user_score_all;
    public String user_tel;
    public String win_time;
}
