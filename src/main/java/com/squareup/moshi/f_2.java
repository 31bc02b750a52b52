/*
 * Builds JSON array adapters for Java arrays. The factory accepts array classes and generic array
 * types that carry no qualifier annotations, fetches an adapter for the element type and wraps the
 * result with nullSafe. Reading collects the elements into a list and then copies them into an
 * array of the element class. Writing walks the array reflectively and writes each element with
 * the element adapter.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Converts arrays to JSON arrays containing their converted contents. */
public final class f_2 extends JsonAdapter<Object> {
    public static final Factory c = new Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            // Stays null for non-array classes, because getComponentType returns null for them,
            // and for other Type kinds such as ParameterizedType; both cases return null so that
            // other factories can try.
            Type elementType = null;

            if (type instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType) type;
                elementType = genericArrayType.getGenericComponentType();
            } else if (type instanceof Class) {
                Class<?> classType = (Class<?>) type;

                elementType = classType.getComponentType();
            }

            if (elementType == null) return null;
            // Arrays with qualifier annotations are declined and left to another adapter.
            if (!annotations.isEmpty()) return null;

            Class<?> elementClass = ho.m_2.c(elementType);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
            return new f_2(elementClass, elementAdapter).nullSafe();
        }
    };

    public final Class<?> a;
    public final JsonAdapter<Object> b;

    public f_2(Class<?> componentType, JsonAdapter<Object> elementAdapter) {
        this.a = componentType;
        this.b = elementAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.e();
        while (reader.m()) {
            list.add(b.fromJson(reader));
        }
        reader.g();

        // The element count is only known after reading, so the elements first go into a list. For
        // three elements and an int component this creates int[3], and Array.set unboxes each
        // Integer, throwing IllegalArgumentException for a null element.
        Object array = Array.newInstance(a, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void toJson(ho.k_2 writer, Object value) throws IOException {
        writer.e();
        // Array.get boxes primitive elements so the Object element adapter can write them. For
        // adapters made by the factory, nullSafe deals with a null array before this loop is
        // reached.
        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            b.toJson(writer, Array.get(value, i));
        }
        writer.h();
    }

    @Override
    public String toString() {
        return b + ".array()";
    }
}
