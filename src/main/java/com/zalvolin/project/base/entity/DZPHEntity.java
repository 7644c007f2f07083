/*
 * A plain record of time, id, nick name, an operate value and its unit, all strings.
 */
package com.zalvolin.project.base.entity;

public class DZPHEntity {
    public String create_time;
    public String id;
    public String nick_name = null;
    public String operate_value;
    public String value_unit;
}
