/*
 * Stand-in for the ad SDK's bridge protocol (com.bykv, not served): the values of a call, by
 * index.
 */
package com.bykv.vk.openvk.api.proto;

import java.util.Map;

public class ValueSet {
    private final Map<Integer, Object> values;

    public ValueSet(Map<Integer, Object> values) {
        this.values = values;
    }

    public int intValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean booleanValue(int key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public <T> T objectValue(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
