/*
 * Holds one name string, set through the constructor.
 */
package com.zalvolin.project.base.entity;

public class FenLeiEntity {
    public String name;

    public FenLeiEntity(String str) {
        this.name = str;
    }
}
