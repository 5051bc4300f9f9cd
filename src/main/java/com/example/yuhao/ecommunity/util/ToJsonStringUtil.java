/*
 * Collects key/value pairs in insertion order and turns them into a JSON object string with Gson
 * when toString() is called. For example, format("a", 1).format("b", "x") gives {"a":1,"b":"x"}.
 */
package com.example.yuhao.ecommunity.util;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼接 json 对象字符串：new ToJsonStringUtil().format("k", v).formatList("list", list).toString()
 */
public class ToJsonStringUtil {
    /**
     * A LinkedHashMap keeps the keys in call order. Repeating a key replaces its value but keeps
     * the key's first position.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public ToJsonStringUtil format(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /**
     * Stores the list the same way format() does. Gson writes it as a JSON array.
     */
    public ToJsonStringUtil formatList(String key, List<?> list) {
        map.put(key, list);
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(map);
    }
}
