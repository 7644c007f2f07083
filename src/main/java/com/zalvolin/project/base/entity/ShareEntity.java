/*
 * Share or showcase data for a goods round. The first eight fields start as null, while the last
 * six start as empty strings.
 */
package com.zalvolin.project.base.entity;

public class ShareEntity {
    public String content;
    public String count_num;
    public String good_name;
    public String good_period;
    public String imgs;
    public String lottery_time;
    public String title;
    public String win_num;
    /**
     * The empty-string defaults mean these fields read as "" rather than null until they are
     * assigned.
     */
    public String nick_name = "";
    public String create_time = "";
    public String user_header = "";
    public String id = "";
    public String goods_fight_id = "";
    public String user_id = "";
}
