/*
 * Adapts a dislike interaction callback to the Bridge interface. call turns an integer type code
 * into onShow, onCancel or onSelected and unpacks any arguments from the ValueSet. values exposes
 * an empty value set.
 */
package com.bytedance.sdk.openadsdk.dislike;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import valueset.ValueSetFactory;

public class DislikeBridge implements Bridge {

    private ValueSet valueSet;
    private final TTAdDislike.DislikeInteractionCallback callback;

    public DislikeBridge(TTAdDislike.DislikeInteractionCallback callback) {
        this.callback = callback;
        valueSet = ValueSetFactory.EMPTY_VALUE_SET;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
        if (callback == null) {
            return null;
        }
        switch (type) {
            case 244101:
                callback.onShow();
                break;
            case 244103: {
                callback.onCancel();
            }
            break;
            case 244102: {
                // Reads the valueSet parameter, not the field: slot 0 is the position, slot 1 the
                // string and slot 2 the flag.
                int position = valueSet.intValue(0);
                String value = valueSet.objectValue(1, String.class);
                boolean aBoolean = valueSet.booleanValue(2);
                callback.onSelected(position, value, aBoolean);
            }
            break;
        }
        onUnhandledCall(type, valueSet, cls);
        return null;
    }

    public void onUnhandledCall(int type, ValueSet valueSet, Class cls) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

}
