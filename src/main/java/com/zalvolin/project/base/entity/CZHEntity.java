/*
 * A plain record with time, amount and type fields, all held as strings.
 */
package com.zalvolin.project.base.entity;

public class CZHEntity {
    public String create_time;
    public String get_money;
    public String type;
}
