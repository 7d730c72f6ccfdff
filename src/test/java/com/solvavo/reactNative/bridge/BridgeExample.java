/*
 * Walks one event through the bridge from end to end under Robolectric. A JavaScript-style call to
 * invokeKonyCallback reaches the Lua function in VoltCallbackHolder, which answers through
 * sendResultToReactNative to the callback stored under the same id. The order matters: the Lua
 * function and the JavaScript callback must both be in place before the event is sent, because a
 * missing Lua function is only logged.
 */
package com.solvavo.reactNative.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.solvavo.vm.LuaTable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reactNative.luaconvert.VoltCallbackHolder;

// Plays the bridge's hosts for one event; its name keeps it out of the tests.
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    @Test
    public void run() throws Exception {
        // React Native takes the package's module, named reactNative.
        KonyReactNativeModule module = (KonyReactNativeModule) new KonyReactNativePackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);

        // The app's Lua side answers with the event, nested, and an array.
        VoltCallbackHolder.registeredCallback = args -> {
            // args[0] is the id and args[1] is the event converted to a LuaTable, as
            // eventRunsLuaCallbackOnLuaThread checks.
            LuaTable event = (LuaTable) args[1];
            LuaTable items = new LuaTable();
            // Key 1 in an empty table lands in its array part, so items goes back to JavaScript as
            // the array [tea].
            items.setTable(1, event.getTable("item"));
            LuaTable answer = new LuaTable();
            answer.setTable("event", event);
            answer.setTable("items", items);
            // This runs on the Lua thread, and the answer reaches the JavaScript callback on
            // another thread, hence the latch below.
            KonyReactNativeModule.sendResultToReactNative((String) args[0], answer);
            return null;
        };

        // JavaScript sends an event and prints the answer.
        CountDownLatch answered = new CountDownLatch(1);
        // The callback is stored under the id that the Lua side passes back as args[0].
        module.setCallback("order", answer -> {
            System.out.println(module.getName() + " answered " + ((WritableNativeMap) answer[0]).toHashMap());
            answered.countDown();
        });
        WritableNativeMap event = new WritableNativeMap();
        event.putString("item", "tea");
        // React Native maps carry numbers as doubles, so count prints as 2.0.
        event.putDouble("count", 2);
        module.invokeKonyCallback("order", event);
        // Returns after five seconds even if no answer came, so the example cannot hang.
        answered.await(5, TimeUnit.SECONDS);
    }
}
