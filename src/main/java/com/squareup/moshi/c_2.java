/*
 * Handles a method whose result is written as JSON. First, a resolves the adapter h for type j
 * with annotation set l. Then d passes each value through c and writes the result with h. a must
 * run before d, because h stays null until a assigns it.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class c_2 extends a_2.b_2 {

    public final Type j;
    public final Set<? extends Annotation> k;
    public final Set<? extends Annotation> l;
    public final Type[] i;
    public JsonAdapter<Object> h;

    public c_2(Type returnType, Set<? extends Annotation> jsonQualifier, Object object,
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
        JsonAdapter<Object> adapter_;
        // When ho.m_2.b accepts i[0] and j and the sets k and l are equal, nextAdapter skips past
        // factory, so the lookup does not come back to the same factory; otherwise a full
        // moshi.adapter lookup is made for j and l.
        if (ho.m_2.b(i[0], j) && k.equals(
                l)) {
            adapter_ = moshi.nextAdapter(factory, j, l);
        } else {
            adapter_ = moshi.adapter(j, l, null);
        }
        h = adapter_;
    }

    @Override
    public final void d(ho.k_2 writer, Object value) throws IOException, InvocationTargetException {
        Object result = c(value);
        h.toJson(writer, result);
    }
}
