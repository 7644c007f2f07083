/*
 * Groups image items under a bucket name with a count and a selection flag.
 */
package com.zalvolin.project.base.entity;

import java.util.List;

public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList;
    /**
     * Nothing here ties count to imageList.size(), so the two can differ.
     */
    public int count = 0;
    public boolean selected = false;
}
