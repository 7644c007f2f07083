/*
 * Wraps a single string; the constructor is the only place it is set.
 */
package com.zalvolin.project.base.entity;

public class DuiHuanEntity {
    public String str;

    public DuiHuanEntity(String str) {
        this.str = str;
    }
}
