/*
 * A plain record of goods name, period, id and nick name strings.
 */
package com.zalvolin.project.base.entity;

public class RadioEntity {
    public String good_name;
    public String good_period;
    public String id;
    public String nick_name;
}
