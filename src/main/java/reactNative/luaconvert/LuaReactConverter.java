/*
 * Converts data between React Native bridge containers and Lua tables. toLuaTable copies the
 * top-level entries of a ReadableMap into a new LuaTable. toReactObject walks a LuaTable
 * recursively: it chooses an array or a map, then hands each value to pushToArray or putToMap, and
 * these call back into toReactObject for nested tables. The boxed number types these helpers
 * handle all arrive on the React side as doubles.
 */
package reactNative.luaconvert;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;

public class LuaReactConverter {

    /**
     * A null map yields an empty LuaTable rather than null. Values are stored as toHashMap returns
     * them, so nested maps or lists are not turned into LuaTables here.
     */
    public static LuaTable toLuaTable(final ReadableMap readableMap) {
        LuaTable luaTable = new LuaTable();
        if (null != readableMap) {
            HashMap<String, Object> hashMap = readableMap.toHashMap();
            for (String key : hashMap.keySet()) {
                luaTable.setTable(key, hashMap.get(key));
            }
        }
        return luaTable;
    }

    // Tables with array entries become arrays, all others become maps.
    public static Object toReactObject(final LuaTable table) {
        // Stays null only when table is null.
        Object object = null;
        if (table != null) {
            // When the table has array entries, only its array values are converted and the hash
            // part is not visited. For example, an array part of {1, "a"} becomes [1.0, "a"].
            if (table.arraySize() > 0) {
                Object[] values = table.getArrayValues();
                WritableNativeArray writableNativeArray = new WritableNativeArray();
                for (Object obj : values) {
                    pushToArray(writableNativeArray, obj);
                }
                object = writableNativeArray;
            } else if (table.hashSize() > 0) {
                WritableNativeMap writableNativeMap = new WritableNativeMap();
                for (Object key : table.getKeys()) {
                    Object value = table.getTable(key);
                    // Keys are cast to String because the map's put methods take only String keys.
                    putToMap(writableNativeMap, (String)key, value);
                }
                object = writableNativeMap;
            } else {
                // A table with neither part becomes an empty map, so JavaScript sees {} rather
                // than [].
                object = new WritableNativeMap();
            }
        }

        return object;
    }

    private static void pushToArray(WritableNativeArray writableNativeArray, Object object) {
        if (writableNativeArray != null) {
            if (object == null) {
                writableNativeArray.pushNull();
                return;
            }

            // Values are matched by exact class, so any class not listed here, such as Long, is
            // not pushed at all, and the resulting array is shorter than the Lua array part.
            Class<?> klass = object.getClass();
            if (klass == Boolean.class) {
                writableNativeArray.pushBoolean((Boolean)object);
            } else if (klass == Integer.class) {
                // Integers widen to double, so Integer 7 is pushed as 7.0.
                writableNativeArray.pushDouble(((Integer)object).doubleValue());
            } else if (klass == Double.class) {
                writableNativeArray.pushDouble((Double) object);
            } else if (klass == Float.class) {
                writableNativeArray.pushDouble(((Float)object).doubleValue());
            } else if (klass == String.class) {
                writableNativeArray.pushString(object.toString());
            } else if (klass == LuaTable.class) {
                // toReactObject never returns null for a non-null table, so obj.getClass() is
                // defined here. The nested table becomes an array or a map depending on its own
                // shape.
                Object obj = toReactObject((LuaTable)object);
                if (obj.getClass() == WritableNativeMap.class) {
                    writableNativeArray.pushMap((WritableMap) obj);
                } else if (obj.getClass() == WritableNativeArray.class) {
                    writableNativeArray.pushArray((WritableArray)obj);
                }
            }
        }
    }

    private static void putToMap(WritableNativeMap writableNativeMap, String key, Object object) {
        if (writableNativeMap != null) {
            if (object == null) {
                writableNativeMap.putNull(key);
                return;
            }

            // This uses the same exact-class dispatch as pushToArray. An unmatched value class
            // leaves the key out of the map rather than writing null.
            Class<?> klass = object.getClass();
            if (klass == Boolean.class) {
                writableNativeMap.putBoolean(key, (Boolean)object);
            } else if (klass == Integer.class) {
                writableNativeMap.putDouble(key, ((Integer)object).doubleValue());
            } else if (klass == Double.class) {
                writableNativeMap.putDouble(key, (Double)object);
            } else if (klass == Float.class) {
                writableNativeMap.putDouble(key, ((Float)object).doubleValue());
            } else if (klass == String.class) {
                writableNativeMap.putString(key, object.toString());
            } else if (klass == LuaTable.class) {
                // Nested tables recurse, so a map value may itself be an array. For example, key
                // "items" holding an array part of {true} becomes items: [true].
                Object obj = toReactObject((LuaTable)object);
                if (obj.getClass() == WritableNativeMap.class) {
                    writableNativeMap.putMap(key, (WritableMap)obj);
                } else if (obj.getClass() == WritableNativeArray.class) {
                    writableNativeMap.putArray(key, (WritableArray)obj);
                }
            }
        }
    }
}
