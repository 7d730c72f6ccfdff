// Stand-in for React Native's WritableArray: an array for JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Unlike React Native's, this does not extend ReadableArray and declares no push methods.
 */
public interface WritableArray {
    ArrayList<Object> toArrayList();
}
