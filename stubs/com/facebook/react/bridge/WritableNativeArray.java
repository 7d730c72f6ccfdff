// Stand-in for React Native's WritableNativeArray, whose real one needs JNI: nesting as toArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Keeps values in a Java list rather than through JNI, and has no pushInt, which React Native's
 * has.
 */
public class WritableNativeArray implements WritableArray {

    private final ArrayList<Object> values = new ArrayList<Object>();

    public void pushNull() {
        values.add(null);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushMap(WritableMap value) {
        values.add(value.toHashMap());
    }

    public void pushArray(WritableArray value) {
        values.add(value.toArrayList());
    }

    @Override
    public ArrayList<Object> toArrayList() {
        return new ArrayList<Object>(values);
    }
}
