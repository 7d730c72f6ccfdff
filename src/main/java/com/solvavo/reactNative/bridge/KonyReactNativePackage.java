/*
 * Registers the bridge with React Native: each request for native modules yields one new
 * KonyReactNativeModule built on the given context, and the package supplies no view managers.
 */
package com.solvavo.reactNative.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

// React Native finds native modules only through the packages that the app lists.
public class KonyReactNativePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<NativeModule>();
        // Built fresh on every call, so each React context gets its own module; the tests take it
        // as element 0 of this list.
        modules.add(new KonyReactNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<ViewManager>();
    }
}
