/*
 * Stand-in for the plugin framework's reflection helpers (com.bytedance.pangle, not served),
 * handed on to commons-lang3.
 */
package com.bytedance.pangle.util;

import java.lang.reflect.InvocationTargetException;

/**
 * Hands on to commons-lang3; only invokeMethod forces access to non-public methods.
 */
public final class MethodUtils {

    public static Object invokeStaticMethod(Class<?> type, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(type, name, args);
    }

    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return org.apache.commons.lang3.reflect.MethodUtils.invokeMethod(target, true, name, args, parameterTypes);
    }
}
