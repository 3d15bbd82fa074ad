/*
 * Stand-in for the ad SDK's bridge protocol (not served): builds value sets, and the empty value
 * set and bridge.
 */
package valueset;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValueSetFactory {
    public static final ValueSet EMPTY_VALUE_SET = new ValueSet(Collections.emptyMap());
    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int code, ValueSet values, Class<T> resultType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY_VALUE_SET;
        }
    };

    private final Map<Integer, Object> values;

    private ValueSetFactory(int size) {
        values = new HashMap<>(size);
    }

    public static ValueSetFactory create(int size) {
        return new ValueSetFactory(size);
    }

    public ValueSetFactory add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new ValueSet(new HashMap<>(values));
    }
}
