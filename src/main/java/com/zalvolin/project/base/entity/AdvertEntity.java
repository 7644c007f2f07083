/*
 * A serializable advert record whose fields are all strings. The one-argument constructor sets
 * only header and leaves every other field null.
 */
package com.zalvolin.project.base.entity;

import java.io.Serializable;

public class AdvertEntity implements Serializable {
    private static final long serialVersionUID = 8586219956707177817L;
    public String desc;
    public String header;
    public String id;
    /**
     * Stored as text, so whether to jump depends on how callers compare this string.
     */
    public String is_jump;
    public String title;
    public String url;

    public AdvertEntity(String header) {
        this.header = header;
    }

    public AdvertEntity() {
    }
}
