/*
 * Implements a_2; get throws a NullPointerException on every call, returning nothing.
 */
package com.tortario.qanda.common.di;

import gq.a_2;

public final class QnaModule_ProvideQnaRestApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
