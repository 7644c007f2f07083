/*
 * A message record with id, title, link and time, all strings.
 */
package com.zalvolin.project.base.entity;

public class MessageEntity {
    public String create_time;
    public String href;
    public String id;
    public String title;
}
