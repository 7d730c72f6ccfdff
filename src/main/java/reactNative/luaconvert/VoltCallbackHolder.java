/*
 * Holds the one Lua function that events from JavaScript are handed to.
 */
package reactNative.luaconvert;

import com.solvavo.vm.Function;

public class VoltCallbackHolder {

    // Set by the app's Lua side, read on React Native's thread.
    public static volatile Function registeredCallback;
}
