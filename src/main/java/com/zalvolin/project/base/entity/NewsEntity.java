/*
 * A serializable news item with its title, URL, share URL and score strings.
 */
package com.zalvolin.project.base.entity;

import java.io.Serializable;

public class NewsEntity implements Serializable {
    private static final long serialVersionUID = -7637176018099052815L;
    public String create_time;
    public String header;
    public String id;
    /**
     * Scores are strings, so any arithmetic requires parsing them first.
     */
    public String other_read_score;
    public String share_score;
    public String share_url;
    public String title;
    public String url;
}
