/*
 * Stand-in for the plugin framework's field helpers (com.bytedance.pangle, not served), handed on
 * to commons-lang3.
 */
package com.bytedance.pangle.util;

import java.lang.reflect.Field;

public final class FieldUtils {

    /** The field of that name in the class or its superclasses, made accessible; null if none. */
    public static Field getField(Class<?> type, String name) {
        return org.apache.commons.lang3.reflect.FieldUtils.getField(type, name, true);
    }

    public static Object readField(Object target, String name) throws IllegalAccessException {
        return org.apache.commons.lang3.reflect.FieldUtils.readField(target, name, true);
    }

    /** Sets a static field of the class. */
    public static void writeField(Class<?> type, String name, Object value) throws Exception {
        org.apache.commons.lang3.reflect.FieldUtils.writeStaticField(type, name, value, true);
    }
}
