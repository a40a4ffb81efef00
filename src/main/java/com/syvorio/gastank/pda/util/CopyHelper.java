package com.syvorio.gastank.pda.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 列表深拷贝
 */
public class CopyHelper {

    /**
     * 通过 JSON 序列化再解析得到一份新列表，元素及其中的列表都是新对象，改动不影响原列表。
     * Only the properties fastjson sees (public getters and setters) are copied.
     */
    public static <T> List<T> copyArray(List<T> list, Class<T> clazz) {
        return JSON.parseArray(JSON.toJSONString(list), clazz);
    }
}
