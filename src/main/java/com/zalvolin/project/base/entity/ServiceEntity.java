/*
 * A plain record holding an id, a type and a value, all as strings.
 */
package com.zalvolin.project.base.entity;

public class ServiceEntity {
    public String id;
    public String type;
    public String value;
}
