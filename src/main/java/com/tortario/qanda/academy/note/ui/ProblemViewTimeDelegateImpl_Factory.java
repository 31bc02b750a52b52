/*
 * Provider whose get() builds a new ProblemViewTimeDelegateImpl on every call, with no arguments
 * or caching.
 */
package com.tortario.qanda.academy.note.ui;

public final class ProblemViewTimeDelegateImpl_Factory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new ProblemViewTimeDelegateImpl_Factory();
        }
    }

    @Override
    public final Object get() {
        return new ProblemViewTimeDelegateImpl();
    }
}
