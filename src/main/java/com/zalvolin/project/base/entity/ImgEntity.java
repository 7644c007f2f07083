/*
 * Holds one image URL string, which is either set in the constructor or left null.
 */
package com.zalvolin.project.base.entity;

public class ImgEntity {
    public String imgUrl;

    public ImgEntity() {
    }

    public ImgEntity(String str) {
        this.imgUrl = str;
    }
}
