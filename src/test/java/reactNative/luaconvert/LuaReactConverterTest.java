/*
 * Fixes how LuaReactConverter maps between React Native maps and arrays and LuaTables. Map entries
 * become table entries. A table with an array part becomes an array that drops its hash part, and
 * any other table becomes a map. Numbers come out as doubles and unknown objects vanish, while
 * nested tables convert recursively and null stays null.
 */
package reactNative.luaconvert;

import static org.junit.Assert.*;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.solvavo.vm.LuaTable;

import org.junit.Test;

public class LuaReactConverterTest {

    @Test
    public void mapEntriesBecomeTableEntries() {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("name", "tap");
        assertEquals("tap", LuaReactConverter.toLuaTable(map).getTable("name"));
        // A null map gives an empty table, not null.
        assertEquals(0, LuaReactConverter.toLuaTable(null).hashSize());
    }

    @Test
    public void arrayPartWinsAndItsValuesConvert() {
        LuaTable map = new LuaTable();
        map.setTable("k", 1.5f);
        LuaTable array = new LuaTable();
        array.setTable(1, true);
        LuaTable table = new LuaTable();
        // Keys 1 to 6, set in order, all land in the array part, including the null at 6, so the
        // table converts as an array of six slots.
        table.setTable(1, 3);
        table.setTable(2, new Object());
        table.setTable(3, "a");
        table.setTable(4, map);
        table.setTable(5, array);
        table.setTable(6, null);
        // A string key goes to the hash part, which an array result leaves out.
        table.setTable("dropped", "x");
        // Six slots give five values: the plain Object is skipped, 3 becomes 3.0 and the float 1.5
        // stays 1.5.
        assertEquals("[3.0, a, {k=1.5}, [true], null]",
                ((WritableNativeArray) LuaReactConverter.toReactObject(table)).toArrayList().toString());
    }

    @Test
    public void hashPartAndEmptyTableBecomeMapsButNullStaysNull() {
        LuaTable array = new LuaTable();
        array.setTable(1, "y");
        LuaTable table = new LuaTable();
        table.setTable("i", 2);
        table.setTable("o", new Object());
        table.setTable("list", array);
        // An empty table has no array part, so it becomes the map {}.
        table.setTable("empty", new LuaTable());
        table.setTable("none", null);
        // The plain Object under o is absent rather than null; the order of this string comes from
        // HashMap, so it holds for these keys only.
        assertEquals("{i=2.0, none=null, list=[y], empty={}}",
                ((WritableNativeMap) LuaReactConverter.toReactObject(table)).toHashMap().toString());
        assertNull(LuaReactConverter.toReactObject(null));
    }
}
