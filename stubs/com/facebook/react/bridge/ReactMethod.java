// Stand-in for React Native's ReactMethod, kept at run time for React Native's reflection.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks React Native's isBlockingSynchronousMethod element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
