/*
 * Holds a user's level progress along with a list of score rules that are inner instances.
 */
package com.zalvolin.project.base.entity;

import java.util.List;

public class LevelEntity {
    public String differ_score;
    public String level_order;
    /**
     * ScoreRuleEntity is a non-static inner class, so building one directly needs an enclosing
     * LevelEntity.
     */
    public List<ScoreRuleEntity> scoreRuleList;
    public String user_score_all;

    /**
     * Each rule's score, type and ordering fields are strings.
     */
    public class ScoreRuleEntity {
        public String create_time;
        public String id;
        public String img;
        public String level_id;
        public String order_by_id;
        public String remark;
        public String score;
        public String score_type;
        public String title;

        public ScoreRuleEntity() {
        }
    }
}
