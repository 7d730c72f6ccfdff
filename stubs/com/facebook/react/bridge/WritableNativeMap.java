// Stand-in for React Native's WritableNativeMap, whose real one needs JNI: nesting as toHashMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Keeps entries in a Java HashMap rather than through JNI, and has no putInt or merge, which React
 * Native's has.
 */
public class WritableNativeMap implements WritableMap {

    private final HashMap<String, Object> entries = new HashMap<String, Object>();

    public void putNull(String key) {
        entries.put(key, null);
    }

    public void putBoolean(String key, boolean value) {
        entries.put(key, value);
    }

    public void putDouble(String key, double value) {
        entries.put(key, value);
    }

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        entries.put(key, value.toHashMap());
    }

    public void putArray(String key, WritableArray value) {
        entries.put(key, value.toArrayList());
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<String, Object>(entries);
    }
}
