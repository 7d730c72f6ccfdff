/*
 * Pins down KonyReactNativeModule's contract under Robolectric. It checks which methods React
 * Native sees, and that events reach the Lua function on the Lua handler's thread. It checks that
 * missing ids, callbacks or a missing Lua function are logged under the module's TAG and dropped.
 * It checks that a Lua answer reaches the latest JavaScript callback for its id once, on a thread
 * other than the caller's. Work for Lua is posted to KonyMain's handler, so the tests drain that
 * looper before checking, and they wait on a latch for answers.
 */
package com.solvavo.reactNative.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import reactNative.luaconvert.VoltCallbackHolder;

@RunWith(RobolectricTestRunner.class)
public class KonyReactNativeModuleTest {

    /**
     * Filled by callbacks that may run on other threads and compared afterwards; what each slot
     * holds differs per test.
     */
    private final Object[] seen = new Object[3];
    private KonyReactNativeModule module;

    @Before
    public void setUp() {
        // As React Native takes it.
        module = (KonyReactNativeModule) new KonyReactNativePackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        // The holder is static and shared by every test, so a function left over from an earlier
        // test would otherwise catch this test's events.
        VoltCallbackHolder.registeredCallback = null;
    }

    @Test
    public void packageHandsOverReactNativeWithItsReactMethods() {
        TreeSet<String> methods = new TreeSet<String>();
        // getMethods lists public methods including inherited ones, and ReactMethod is kept at run
        // time, so this finds what React Native's reflection would find.
        for (Method method : module.getClass().getMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class)) {
                methods.add(method.getName());
            }
        }
        // The TreeSet sorts the names, so the expected string does not depend on reflection order.
        assertEquals("reactNative[invokeKonyCallback, setCallback]", module.getName() + methods);
    }

    @Test
    public void eventRunsLuaCallbackOnLuaThread() {
        VoltCallbackHolder.registeredCallback = args -> {
            seen[0] = Thread.currentThread();
            seen[1] = args[0];
            seen[2] = ((LuaTable) args[1]).getTable("name");
            return null;
        };
        WritableNativeMap event = new WritableNativeMap();
        event.putString("name", "tap");
        module.invokeKonyCallback("7", event);
        // The event is only posted to the Lua handler; seen stays empty until that looper runs.
        drainLuaThread();
        assertArrayEquals(new Object[]{KonyMain.getLuaHandler().getLooper().getThread(), "7", "tap"}, seen);
    }

    @Test
    public void missingIdsAndCallbacksAreLoggedAndIgnoredAsAreLuaErrors() {
        // A callback that fails the test if it is ever called: the null id must keep it from being
        // stored.
        module.setCallback(null, args -> fail());
        assertEquals("id parameter is null", lastLog());
        module.setCallback("5", null);
        assertEquals("callback parameter is null", lastLog());
        // Nothing was stored for id 5, since both calls above were rejected.
        KonyReactNativeModule.sendResultToReactNative("5", null);
        assertEquals("no callback set for the id = 5", lastLog());
        // No Lua function is registered yet, so this is logged at once, without draining the Lua
        // thread.
        module.invokeKonyCallback("1", null);
        assertEquals("Volt MX callback is not registered", lastLog());
        VoltCallbackHolder.registeredCallback = args -> {
            throw new IllegalStateException("lua failed for " + args[0]);
        };
        module.invokeKonyCallback(null, null);
        drainLuaThread();
        assertEquals("id parameter is null", lastLog());
        // A null event still reaches Lua, since toLuaTable(null) gives an empty table; the
        // function's exception ends up in the log with its message.
        module.invokeKonyCallback("2", null);
        drainLuaThread();
        assertTrue(lastLog().contains("lua failed for 2"));
    }

    @Test
    public void luaAnswerReachesLatestCallbackOnceOnNewThread() throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        // Set twice for one id: the second replaces the first, which would fail the test if it
        // were called.
        module.setCallback("9", args -> fail());
        module.setCallback("9", args -> {
            seen[0] = Thread.currentThread();
            seen[1] = ((WritableNativeMap) args[0]).toHashMap();
            answered.countDown();
        });
        LuaTable table = new LuaTable();
        table.setTable("n", 1);
        // The table's 1 is sent as a double, hence n=1.0 below.
        KonyReactNativeModule.sendResultToReactNative("9", table);
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // The callback runs off the calling thread, so the latch, not the return of
        // sendResultToReactNative, marks the answer.
        assertNotSame(Thread.currentThread(), seen[0]);
        assertEquals("{n=1.0}", seen[1].toString());
        // The callback was removed after its one answer, so a second result for 9 is only logged.
        KonyReactNativeModule.sendResultToReactNative("9", table);
        assertEquals("no callback set for the id = 9", lastLog());
    }

    private static void drainLuaThread() {
        // idle runs every task already posted to the Lua looper before it returns.
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();
    }

    private static String lastLog() {
        // Only the newest line under the module's TAG is checked; ShadowLog keeps the lines in the
        // order they were logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(KonyReactNativeModule.TAG);
        return logs.get(logs.size() - 1).msg;
    }
}
