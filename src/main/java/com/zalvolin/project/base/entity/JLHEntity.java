/*
 * A plain record holding a time string and two value strings.
 */
package com.zalvolin.project.base.entity;

public class JLHEntity {
    public String create_time;
    public String value1;
    public String value2;
}
