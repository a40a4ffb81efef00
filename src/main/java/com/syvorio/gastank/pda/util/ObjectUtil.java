/*
 * A single emptiness test for any object, checked in order: null, character sequences,
 * collections, maps, then arrays of any component type.
 */
package com.syvorio.gastank.pda.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象判空
 */
public class ObjectUtil {

    /**
     * null 为空；字符串、集合、Map（含 JSONObject）、数组长度为 0 时也为空。其他对象不为 null 即不空。
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also handles primitive arrays such as byte[] or int[], which cannot be
        // cast to Object[].
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
