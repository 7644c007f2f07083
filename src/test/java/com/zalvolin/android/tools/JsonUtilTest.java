package com.zalvolin.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvolin.project.base.entity.LevelEntity;
import com.zalvolin.project.base.entity.TaskEntity;

import org.junit.Test;

import java.util.List;

public class JsonUtilTest {

    @Test
    public void toObjectFillsEntityWithInnerClassList() {
        LevelEntity level = JsonUtil.toObject(
                "{\"level_order\":\"2\",\"scoreRuleList\":[{\"title\":\"签到\",\"score\":\"5\"}]}", LevelEntity.class);
        assertEquals("2", level.level_order);
        assertEquals("签到", level.scoreRuleList.get(0).title);
        assertNull(JsonUtil.toObject("not json", LevelEntity.class));
    }

    @Test
    public void jsonToArrayGivesMutableListNeverNull() {
        List<TaskEntity> tasks = JsonUtil.jsonToArray("[{\"id\":\"1\"},{\"id\":\"2\"}]", TaskEntity[].class);
        assertEquals("2", tasks.get(1).id);
        tasks.add(new TaskEntity());
        assertTrue(JsonUtil.jsonToArray(null, TaskEntity[].class).isEmpty());
        assertTrue(JsonUtil.jsonToArray("", TaskEntity[].class).isEmpty());
    }

}
