// Stand-in for the app runtime's application: it hands out the app's logger.
package com.solvavo.android;

import android.util.Log;

public class KonyApplication {

    private static final KonyLogger logger = new KonyLogger();

    public static KonyLogger getKonyLoggerInstance() {
        return logger;
    }

    public static class KonyLogger {
        // Callers pass 0 for trace lines and 2 for errors.
        public void log(int level, String tag, String message) {
            Log.println(level >= 2 ? Log.ERROR : Log.VERBOSE, tag, message);
        }
    }
}
