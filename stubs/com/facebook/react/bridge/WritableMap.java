// Stand-in for React Native's WritableMap: a map for JavaScript.
package com.facebook.react.bridge;

/**
 * Declares no put methods, unlike React Native's WritableMap.
 */
public interface WritableMap extends ReadableMap {
}
