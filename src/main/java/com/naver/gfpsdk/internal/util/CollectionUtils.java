/*
 * Static helpers that treat null and empty collections and maps alike, fall back to a default when
 * one is empty, build mutable lists and sets from varargs, and copy lists into read-only
 * snapshots.
 */
package com.naver.gfpsdk.internal.util;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import supplier.ValueSupplier;

@Keep
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> void addIfNotNull(@NonNull List<T> list, T t) {
        if (t != null) {
            list.add(t);
        }
    }

    /**
     * A key mapped to null counts as absent, so its value is replaced. The supplier runs only on a
     * miss, and its result is stored and returned.
     */
    @NonNull
    public static <K, V> V computeIfAbsent(@NonNull Map<K, V> map, K key, @NonNull ValueSupplier<? extends V> valueSupplier) {
        V v = map.get(key);
        if (v == null) {
            v = valueSupplier.get();
            map.put(key, v);
        }
        return v;
    }

    /**
     * Returns defaultSet itself, not a copy, for a null or empty set. Any later change to the
     * result changes the caller's default.
     */
    @NonNull
    public static <T> Set<T> defaultIfEmpty(Set<T> set, @NonNull Set<T> defaultSet) {
        return isEmpty(set) ? defaultSet : set;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Capacity is sized to the argument count, and null elements are kept. A null varargs array
     * fails at elements.length.
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList arrayList = new ArrayList(elements.length);
        Collections.addAll(arrayList, elements);
        return arrayList;
    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        HashSet hashSet = new HashSet(elements.length);
        Collections.addAll(hashSet, elements);
        return hashSet;
    }

    /**
     * Copies before wrapping, so later changes to the input do not show. A null or empty input
     * yields the shared empty list.
     */
    public static <T> List<T> toImmutableList(List<T> list) {
        return isEmpty(list) ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<T>(list));
    }

    @NonNull
    public static List<String> toNotBlankStringList(String... strings) {
        List<String> cleanedStrings = new ArrayList<>();
        if (strings != null) {
            for (String s : strings) {
                if (StringUtils.isNotBlank(s)) {
                    cleanedStrings.add(s);
                }
            }
        }
        return cleanedStrings;
    }

    @NonNull
    public static <T> List<T> defaultIfEmpty(List<T> list, @NonNull List<T> defaultList) {
        return isEmpty(list) ? defaultList : list;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> collection) {
        return !isEmpty(collection);
    }

    @NonNull
    public static <K, V> Map<K, V> defaultIfEmpty(Map<K, V> map, @NonNull Map<K, V> defaultMap) {
        return isEmpty(map) ? defaultMap : map;
    }
}
