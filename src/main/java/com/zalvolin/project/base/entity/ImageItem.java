/*
 * A serializable image entry holding an id, its source and thumbnail paths, and a selection flag
 * that starts as false.
 */
package com.zalvolin.project.base.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public boolean isSelected = false;
    public String sourcePath;
    public String thumbnailPath;
}
