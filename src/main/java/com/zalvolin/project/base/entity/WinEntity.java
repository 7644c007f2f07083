/*
 * A won-goods order record combining consignee, courier, goods and order status fields, all
 * strings.
 */
package com.zalvolin.project.base.entity;

public class WinEntity {
    public String consignee_address;
    public String consignee_name;
    public String consignee_tel;
    public String count_num;
    public String courier_id;
    public String courier_name;
    public String good_header;
    public String good_name;
    public String good_period;
    public String id;
    /**
     * A text flag, so checks compare string values.
     */
    public String is_bask;
    public String lottery_time;
    public String need_people;
    public String order_id;
    /**
     * The order status is text; the values it can take are not defined here.
     */
    public String order_status;
    public String win_num;
}
