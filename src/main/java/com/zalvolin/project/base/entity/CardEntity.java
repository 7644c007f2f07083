/*
 * A record for a ticket or card, with its value, condition, status and validity date kept as
 * strings.
 */
package com.zalvolin.project.base.entity;

public class CardEntity {
    public String create_time;
    public String id;
    public String status;
    public String ticket_condition;
    public String ticket_name;
    public String ticket_value;
    public String valid_date;
}
