/*
 * A goods type tab with its header, name and id strings.
 */
package com.zalvolin.project.base.entity;

public class TabEntity {
    public String goods_type_header;
    public String goods_type_name;
    public String id;
}
