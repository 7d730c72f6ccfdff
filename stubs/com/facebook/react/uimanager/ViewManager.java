// Stand-in for React Native's ViewManager, a bare type: this project makes no views.
package com.facebook.react.uimanager;

/**
 * Not generic and has no abstract methods, unlike React Native's ViewManager.
 */
public abstract class ViewManager {
}
