/*
 * Stand-in for the plugin framework's field helpers (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.util;

import java.lang.reflect.Field;

public final class FieldUtils {

    /** Sets a static field of the class. */
    public static void writeField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
