/*
 * Mirrors c_2 for reading. First, a resolves h for the first entry of i with annotation set k.
 * Then b reads a value with h and returns it passed through c. h is null until a has run, so b
 * must not be called before a.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class e_2 extends a_2.b_2 {

    public final Type j;
    public final Set<? extends Annotation> k;
    public final Set<? extends Annotation> l;
    public final Type[] i;
    public JsonAdapter<Object> h;

    public e_2(Type returnType, Set<? extends Annotation> jsonQualifier, Object object,
               Method method, int pendingCount, boolean nullable, Type[] parameterTypes, Type valueType,
               Set<? extends Annotation> annotations, Set<? extends Annotation> jsonAnnotations) {
        super(returnType, jsonQualifier, object, method, pendingCount, 1, nullable);
        this.i = parameterTypes;
        this.j = valueType;
        this.k = annotations;
        this.l = jsonAnnotations;
    }

    @Override
    public final void a(Moshi moshi, JsonAdapter.Factory factory) {
        super.a(moshi, factory);
        JsonAdapter<Object> adapter;
        // Under the same test as c_2, nextAdapter skips past factory when i[0] and j pass ho.m_2.b
        // and k equals l, so the factory is not handed back to itself; otherwise moshi.adapter
        // resolves i[0] with k from scratch.
        if (ho.m_2.b(i[0], j) && k.equals(
                l)) {
            adapter = moshi.nextAdapter(factory, i[0], k);
        } else {
            adapter = moshi.adapter(i[0], k, null);
        }
        this.h = adapter;
    }

    @Override
    public final Object b(JsonReader reader) throws IOException, InvocationTargetException {
        Object value = h.fromJson(reader);
        return c(value);
    }
}
