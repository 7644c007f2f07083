/*
 * A shopping cart line. Its unit price and purchase quantity are ints, while every other field,
 * including people counts and progress, is a string.
 */
package com.zalvolin.project.base.entity;

public class ShopCarEntity {
    public String create_time;
    public String good_header;
    public String good_name;
    /**
     * Because both fields are ints, a line total such as 5 × 3 = 15 can be computed without
     * parsing.
     */
    public int good_single_price;
    public int goods_buy_num;
    public String goods_fight_id;
    public String goods_id;
    public String goods_type_name;
    public String id;
    public String need_people;
    public String now_people;
    public String progress;
    public String user_id;
}
