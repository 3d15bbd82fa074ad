/*
 * Stand-in for the plugin framework's pair type (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.util;

public final class ResultPair<A, B> {

    public final A first;

    public final B second;

    public ResultPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
