/*
 * Groups a goods round's detail: goodsFightMap holds the round itself, firstFightList and
 * myFightList hold lists of records, and version is a string. The nested types mix inner classes,
 * which need an enclosing DetailEntity to construct directly, with static ones such as WinEntity
 * and NextEntity that can be constructed on their own.
 */
package com.zalvolin.project.base.entity;

import java.util.List;

public class DetailEntity {
    public GoodsFightEntity goodsFightMap;
    public List<FirstEntity> firstFightList;
    public List<MyFightEntity> myFightList;
    public String version;

    /**
     * Non-static, so a new FirstEntity must be created through a DetailEntity instance.
     */
    public class FirstEntity {
        public String fight_time;

        public FirstEntity() {
        }
    }

    /**
     * All numeric-looking values, such as price, people counts and progress, are strings, so
     * callers parse them before doing any arithmetic.
     */
    public class GoodsFightEntity {
        public String click_num;
        public String content;
        public String create_time;
        public String daojishi_message;
        public String daojishi_time;
        public String good_header;
        public String good_href;
        public String good_id;
        public String good_imgs;
        public String good_name;
        public String good_period;
        public String good_price;
        public String good_single_price;
        public String goods_type_id;
        public String id;
        public String is_bask;
        public String is_get_caipiao;
        public String is_next;
        public String is_show_daojishi;
        public String lottery_num_id;
        public String lottery_time;
        public String need_people;
        /**
         * Points to the static NextEntity below, which carries only a period and an id.
         */
        public NextEntity next_fight;
        public String now_people;
        public String order_id;
        public String progress;
        public String status;
        public String win_num;
        /**
         * Uses the nested static WinEntity, which differs from AnswerEntity's version by having no
         * user_ip field.
         */
        public WinEntity win_user;
        public String win_user_id;

        public GoodsFightEntity() {
        }
    }

    public static class WinEntity {
        public String fight_time;
        public String id;
        public String nick_name;
        public String user_header;
        public String user_ip_address;

        public WinEntity() {
        }
    }

    /**
     * Like FirstEntity, this inner class needs an enclosing DetailEntity instance to be created
     * directly.
     */
    public class MyFightEntity {
        public String fight_num;

        public MyFightEntity() {
        }
    }

    public static class NextEntity {
        public String good_period;
        public String id;

        public NextEntity() {
        }
    }
}
