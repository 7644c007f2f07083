package com.zalvolin.android.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * json与实体之间的转换（fastjson）
 */
public class JsonUtil {

    /**
     * json转为实体，json为空或格式错误时返回null
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json数组转为实体列表，不返回null
     */
    public static <T> List<T> jsonToArray(String json, Class<T[]> arrayClass) {
        T[] array = toObject(json, arrayClass);
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

}
