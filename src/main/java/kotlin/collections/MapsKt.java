/*
 * Gathers map helpers under one class name. Each method here passes its arguments unchanged to a
 * static method of MapsKt__MapsKt or MapsKt__MapsJVMKt and returns that result. Further helpers
 * come from MapsKt___MapsKt through inheritance. Every signature uses raw types, so callers get no
 * generic checks and may need casts.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;

public abstract class MapsKt extends MapsKt___MapsKt {
    public static Map build(Map builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Object getValue(Map map, Object key) {
        return MapsKt__MapsKt.getValue(map, key);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    /**
     * The overloads split by argument count. One Pair goes to the JVM helper, while several Pairs,
     * or none, go to the vararg overload below.
     */
    public static Map mapOf(Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map plus(Map map, Map other) {
        return MapsKt__MapsKt.plus(map, other);
    }

    public static Map toMap(Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    public static Map toMutableMap(Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    public static SortedMap toSortedMap(Map map, Comparator comparator) {
        return MapsKt__MapsJVMKt.toSortedMap(map, comparator);
    }
}
