/*
 * Handles a to-JSON adapter method that is called reflectively. It passes 2 and true to the
 * a_2.b_2 constructor, and on each write it invokes d on c with an argument array made of the
 * writer, the value and the adapters in f.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class b_2 extends a_2.b_2 {

    public b_2(Type returnType, Set<? extends Annotation> jsonQualifier, Object object, Method method, int pendingCount) {
        super(returnType, jsonQualifier, object, method, pendingCount, 2, true);
    }

    @Override
    public final void d(ho.k_2 writer, Object value) throws IOException, InvocationTargetException {
        JsonAdapter[] jsonAdapters = this.f;
        // The writer and value come first, followed by the bound adapters.
        Object[] args = new Object[jsonAdapters.length + 2];
        args[0] = writer;
        args[1] = value;
        // System.arraycopy places the adapters in f from index 2, so two adapters give a four-slot
        // array.
        System.arraycopy(jsonAdapters, 0, args, 2, jsonAdapters.length);
        try {
            d.invoke(c, args);
        } catch (IllegalAccessException e) {
            // IllegalAccessException becomes an AssertionError, while an InvocationTargetException
            // raised by the invoked method reaches the caller unchanged.
            throw new AssertionError();
        }
    }
}
