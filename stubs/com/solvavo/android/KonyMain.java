// Stand-in for the app runtime's main class: it owns the Lua thread.
package com.solvavo.android;

import android.os.Handler;
import android.os.HandlerThread;

public class KonyMain {

    private static Handler luaHandler;

    // The Lua VM runs on one thread, so all callers share its handler.
    public static synchronized Handler getLuaHandler() {
        if (luaHandler == null) {
            HandlerThread thread = new HandlerThread("Lua");
            thread.start();
            luaHandler = new Handler(thread.getLooper());
        }
        return luaHandler;
    }
}
