// Stand-in for the app runtime's Lua table: keys 1 to n, set in turn, form its array part.
package com.solvavo.vm;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LuaTable {

    private final ArrayList<Object> array = new ArrayList<Object>();
    private final LinkedHashMap<Object, Object> hash = new LinkedHashMap<Object, Object>();

    public void setTable(Object key, Object value) {
        int index = arrayIndex(key);
        if (index >= 0 && index < array.size()) {
            array.set(index, value);
        } else if (index == array.size()) {
            array.add(value);
        } else {
            hash.put(key, value);
        }
    }

    public Object getTable(Object key) {
        int index = arrayIndex(key);
        return index >= 0 && index < array.size() ? array.get(index) : hash.get(key);
    }

    public int arraySize() {
        return array.size();
    }

    public int hashSize() {
        return hash.size();
    }

    public Object[] getArrayValues() {
        return array.toArray();
    }

    public Object[] getKeys() {
        return hash.keySet().toArray();
    }

    // Lua numbers are one type: 2 and 2.0 name one array slot.
    private static int arrayIndex(Object key) {
        if (key instanceof Integer || key instanceof Double && (Double) key % 1 == 0) {
            return ((Number) key).intValue() - 1;
        }
        return -1;
    }
}
