/*
 * A goods round record made of public string fields, including numbers such as prices, people
 * counts and progress, plus a nested winner record in win_user.
 */
package com.zalvolin.project.base.entity;

public class AnswerEntity {
    public String click_num;
    public String content;
    public String create_time;
    public String good_header;
    public String good_href;
    public String good_id;
    public String good_imgs;
    public String good_name;
    public String good_period;
    public String good_price;
    public String good_single_price;
    public String goods_type_id;
    public String id;
    public String is_bask;
    public String is_get_caipiao;
    public String lottery_num_id;
    public String lottery_time;
    public String need_people;
    public String now_people;
    public String order_id;
    public String progress;
    public String status;
    public String win_num;
    /**
     * The type here is the inner WinEntity declared below, not the top-level WinEntity class in
     * this package.
     */
    public WinEntity win_user;
    public String win_user_id;

    /**
     * Because this inner class is not static, constructing it directly needs an enclosing
     * AnswerEntity instance.
     */
    public class WinEntity {
        public String fight_time;
        public String id;
        public String nick_name;
        public String user_header;
        public String user_ip;
        public String user_ip_address;

        public WinEntity() {
        }
    }
}
