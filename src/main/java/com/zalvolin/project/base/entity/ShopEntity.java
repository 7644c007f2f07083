/*
 * A goods round listing; all values are strings, including prices, people counts, progress and
 * status.
 */
package com.zalvolin.project.base.entity;

public class ShopEntity {
    public String count_num;
    public String good_header;
    public String good_id;
    public String good_name;
    public String good_period;
    public String good_single_price;
    public String id;
    /**
     * The lottery time is text, so ordering or comparing these values needs parsing.
     */
    public String lottery_time;
    public String need_people;
    public String nick_name;
    public String now_people;
    public String progress;
    public String status;
    public String win_fight_time;
    public String win_num;
    public String win_user_id;
}
