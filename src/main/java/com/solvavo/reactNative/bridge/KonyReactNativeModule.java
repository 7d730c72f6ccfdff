/*
 * Bridges React Native JavaScript and the Volt MX Lua runtime in both directions, under the module
 * name returned by getName. JavaScript calls invokeKonyCallback with an id and an event map, and
 * these are passed to the one Lua function held in VoltCallbackHolder, which runs on the Lua
 * handler thread. For replies, JavaScript first registers a callback under an id with setCallback.
 * A later sendResultToReactNative call with that id takes the callback out of the shared static
 * table and invokes it once with the converted result.
 */
package com.solvavo.reactNative.bridge;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

import reactNative.luaconvert.VoltCallbackHolder;
import reactNative.luaconvert.LuaReactConverter;

public class KonyReactNativeModule extends ReactContextBaseJavaModule {

    public static String TAG = KonyReactNativeModule.class.getSimpleName();
    /**
     * Static, so every module instance shares it. Keyed by the id given to setCallback.
     * sendResultToReactNative removes an entry on first use, so each registered callback fires at
     * most once, and a second setCallback with the same id replaces the earlier one.
     */
    private static Hashtable<String, Callback> callbacks = new Hashtable<String, Callback>();

    public KonyReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "reactNative";
    }

    @ReactMethod
    public void invokeKonyCallback(final String id, final ReadableMap event) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "invokeKonyCallback() is called");

        if(id == null) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "id parameter is null");
            return;
        }

        // If no Lua function is registered, the event is dropped and only an error is logged.
        if (VoltCallbackHolder.registeredCallback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG,"Volt MX callback is not registered");
            return;
        }

        // The map is converted and the function captured on the calling thread. The posted task
        // therefore uses this snapshot even if registeredCallback changes before it runs.
        final LuaTable eventTable = LuaReactConverter.toLuaTable(event);
        final Function function = VoltCallbackHolder.registeredCallback;
        KonyMain.getLuaHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG,
                            "Calling registered Volt MX callback from reactnative ");
                    // Lua receives two arguments, the id string and the converted event table. Any
                    // exception is logged rather than thrown on the Lua handler thread.
                    function.execute(new Object[]{id, eventTable});
                } catch (Exception ex) {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG,
                            Log.getStackTraceString(ex));
                }
            }
        });
    }

    @ReactMethod
    public void setCallback(final String id, final Callback callback) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "setCallback() is called");

        if(id == null) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "id parameter is null");
            return;
        }

        if(callback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG,"callback parameter is null");
            return;
        }

        synchronized (callbacks) {
            callbacks.put(id, callback);
        }
    }

    /**
     * A null id is ignored without logging. An id that was never registered, or was already used,
     * only logs an error.
     */
    public static void sendResultToReactNative(final String id, final LuaTable table) {
        if(id != null) {
            final Callback callback;
            synchronized (callbacks) {
                callback = callbacks.remove(id);
            }

            if (callback == null) {
                KonyApplication.getKonyLoggerInstance().log(2, TAG,
                        "no callback set for the id = " + id);
                return;
            }

            Runnable runnable = new Runnable() {
                public void run() {
                    Object object = LuaReactConverter.toReactObject(table);
                    callback.invoke(new Object[]{object});
                }
            };
            // Conversion and invocation run on a newly started thread, so this method returns
            // before JavaScript gets the result. The callback receives a single argument, which is
            // null when table is null.
            new Thread(runnable).start();
        }
    }
}
