/*
 * A participant record: counts, fight numbers and user identity fields, all strings.
 */
package com.zalvolin.project.base.entity;

public class JoinerEntity {
    public String count_num;
    public String fight_num;
    /**
     * Kept as a single string, so any combined time value is not split up here.
     */
    public String fight_time_all;
    public String nick_name;
    public String user_header;
    public String user_id;
    public String user_ip;
    public String user_ip_address;
}
