/*
 * Null-tolerant helpers for collections, arrays, maps and SparseArray that turn null containers
 * and out-of-range indices into a neutral result (zero, empty, null, false, a caller-supplied
 * default or a silent no-op) instead of an exception. Many methods build on the size and getItem
 * overloads, so the same null and bounds rules carry through addItem, isEqual and toList. The
 * class holds no state.
 */
package com.torviria.core.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VCollectionUtils {
    /**
     * A null collection counts as size 0, so callers can loop to size() without a separate null
     * check; the array overloads below follow the same rule.
     */
    public static <T> int size(Collection<T> collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    public static int size(float[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int size(int[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static <T> int size(T[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    /**
     * Null and zero-size collections both count as empty; size() is never negative, so the <= 0
     * test only matches 0.
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        if (collection == null) {
            return true;
        }
        return collection.size() <= 0;
    }

    public static <T> boolean isEmpty(T[] array) {
        if (array == null) {
            return true;
        }
        return array.length <= 0;
    }

    /**
     * Does nothing if either side is null, so a null source never clears or alters the
     * destination.
     */
    public static <T> void addAll(Collection<T> destCollection, Collection<T> srcCollection) {
        if (destCollection == null || srcCollection == null) {
            return;
        }
        destCollection.addAll(srcCollection);
    }

    /**
     * The index is clamped into 0..size before inserting. For a list of size 3, index 7 becomes 3
     * (append) and index -2 becomes 0 (prepend), so List.add never sees an out-of-range position.
     */
    public static <T> void addItem(List<T> list, int index, T item) {
        if (list == null) {
            return;
        }

        if (index < 0) {
            index = 0;
        } else if (index > list.size()) {
            index = list.size();
        }
        list.add(index, item);
    }

    /**
     * Appends by passing the current size as the insert position to the clamping overload.
     */
    public static <T> void addItem(List<T> list, T item) {
        if (list == null) {
            return;
        }
        addItem(list, size(list), item);
    }

    public static <T> void clear(Collection<T> collection) {
        if (collection == null) {
            return;
        }
        collection.clear();
    }

    /**
     * If both arguments are the same instance, clearing first would also empty the source and
     * leave nothing to copy back, so that case returns without changing anything.
     */
    public static <T> void clearAndAddAll(Collection<? super T> destCollection, Collection<? extends T> srcCollection) {
        if (destCollection == null || srcCollection == null) {
            return;
        }
        if (destCollection == srcCollection) {
            return;
        }
        destCollection.clear();
        destCollection.addAll(srcCollection);
    }

    /**
     * Returns null for a null list or an index outside 0..size-1. A null result can also be a null
     * element that was removed. Calling removeItem with an int argument selects this index
     * overload even on a List<Integer>; a boxed Integer selects the object overload below.
     */
    public static <T> T removeItem(List<T> list, int index) {
        if (list == null) {
            return null;
        }

        if (index < 0 || index >= list.size()) {
            return null;
        }

        return list.remove(index);
    }

    public static <T> boolean removeItem(List<T> list, T item) {
        if (list == null) {
            return false;
        }
        return list.remove(item);
    }

    /**
     * Compares sizes, then each position with != on references, so two lists holding equal but
     * distinct objects compare as unequal. Two null lists both have size 0 and compare as equal,
     * as do a null list and an empty one.
     */
    public static <L, R> boolean isEqual(List<L> leftList, List<R> rightList) {
        if (size(leftList) != size(rightList)) {
            return false;
        }
        for (int i = 0; i < size(leftList); i++) {
            if (getItem(leftList, i) != getItem(rightList, i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null for a null list or out-of-range index, which callers cannot tell apart from a stored
     * null element.
     */
    public static <T> T getItem(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A null map and a missing key both yield null.
     */
    public static <K, V> V getItem(Map<K, V> map, K key) {
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public static float getItem(float[] array, int index, float defaultValue) {
        if (array == null) {
            return defaultValue;
        }
        if (index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }

    public static int getItem(int[] array, int index, int defaultValue) {
        if (array == null) {
            return defaultValue;
        }
        if (index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }

    /**
     * The element is unboxed on return, so a null Integer stored at a valid index throws instead
     * of giving defaultValue.
     */
    public static int getItem(List<Integer> list, int index, int defaultValue) {
        if (list == null) {
            return defaultValue;
        }
        if (index < 0 || index >= list.size()) {
            return defaultValue;
        }
        return list.get(index);
    }

    /**
     * Delegates with null as the default, so out-of-range and null arrays both give null.
     */
    public static <T> T getItem(T[] intArr, int index) {
        return getItem(intArr, index, null);
    }

    public static <T> T getItem(SparseArray<T> array, int index) {
        return getItem(array, index, null);
    }

    /**
     * Returns the previous value for the key, or null for a null map, which matches the result of
     * a first-time insert.
     */
    public static <K, V> V put(Map<K, V> map, K key, V value) {
        if (map == null) {
            return null;
        }
        return map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, T[] array) {
        if (isEmpty(list)) {
            return null;
        }
        if (array == null) {
            return null;
        }
        return list.toArray(array);
    }

    /**
     * Output follows the map's iteration order, with a comma after every entry. For entries a=1
     * and b=2 it gives {【a=1】,【b=2】,}; and for an empty map {}; while a null map gives null.
     */
    public static <K, V> String mapToString(Map<K, V> map) {
        StringBuffer sb = new StringBuffer();
        if (map == null) {
            return null;
        }
        sb.append("{");
        for (Map.Entry<K, V> entry : map.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            sb.append("【" + key + "=" + value + "】" + ",");
        }
        sb.append("};");
        return sb.toString();
    }

    public static <T> T getItem(T[] list, int index, T defaultValue) {
        if (list == null) {
            return defaultValue;
        }
        if (index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }

    /**
     * Here index is a position: it is bounds-checked against size() and the value at that position
     * is returned, or defaultValue when the array is null or the index is out of range.
     */
    public static <T> T getItem(SparseArray<T> array, int index, T defaultValue) {
        if (array == null) {
            return defaultValue;
        }
        if (index < 0 || index >= array.size()) {
            return defaultValue;
        }
        return array.valueAt(index);
    }

    public static boolean getItem(boolean[] list, int index, boolean defaultValue) {
        if (list == null) {
            return defaultValue;
        }
        if (index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }

    /**
     * A null item gives false even when the list holds a null element.
     */
    public static <L> boolean contains(List<L> list, L item) {
        if (list != null && item != null) {
            return list.contains(item);
        }
        return false;
    }

    /**
     * Out-of-range or equal indices leave the list unchanged. The swap is one expression:
     * set(index2, a) stores the first element and returns the old second element b, which the
     * outer set then writes at index1. The raw List cast is needed because List<?> accepts no set
     * calls with these values.
     */
    public static void swap(List<?> list, int index1, int index2) {
        if (list == null) {
            return;
        }

        if (index1 < 0 || index2 < 0 || index1 >= list.size() || index2 >= list.size() || index1 == index2) {
            return;
        }

        ((List) list).set(index1, ((List) list).set(index2, list.get(index1)));
    }

    public static void swap(Object[] list, int index1, int index2) {
        if (list == null) {
            return;
        }

        if (index1 < 0 || index2 < 0 || index1 >= list.length || index2 >= list.length || index1 == index2) {
            return;
        }

        Object tmp = list[index1];
        list[index1] = list[index2];
        list[index2] = tmp;
    }

    /**
     * Valid indices run from 0 to size inclusive. For a list of size 3, index 1 removes the old
     * element and inserts the item at the same spot (a replace), index 3 skips the removal and
     * appends, and index 4 or -1 is logged and ignored.
     */
    public static <T> void replaceIndex(List<T> list, int index, T item) {
        if (list == null) {
            return;
        }
        if (index > size(list) || index < 0) {
            VLogUtils.w("VCollectionUtils", "updateIndex: the index is not exit list");
            return;
        }

        if (index < size(list)) {
            list.remove(index);
        }
        list.add(index, item);
    }

    /**
     * Builds a new ArrayList from the arguments and skips null entries, so toList(a, null, b) has
     * two elements. A null varargs array gives an empty list, because size() returns 0.
     */
    @SafeVarargs
    public static <T> List<T> toList(T... objs) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < size(objs); i++) {
            T obj = getItem(objs, i);
            if (obj != null) {
                list.add(obj);
            }
        }
        return list;
    }

}
