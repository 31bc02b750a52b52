/*
 * Implements a_2 with a get() that returns no object and throws instead.
 */
package com.tortario.qanda.data.qna.repository;

import gq.a_2;

public final class QnaRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }

}
