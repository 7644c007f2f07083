/*
 * A task record with id, image, remark, score type and title strings.
 */
package com.zalvolin.project.base.entity;

public class TaskEntity {
    public String id;
    public String img;
    public String remark;
    public String score_type;
    public String title;
}
