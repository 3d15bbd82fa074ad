/*
 * Stand-in for the ad SDK's bridge protocol (com.bykv, not served): one side calls the other with
 * a code and a set of values.
 */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet values, Class<T> resultType);

    ValueSet values();
}
