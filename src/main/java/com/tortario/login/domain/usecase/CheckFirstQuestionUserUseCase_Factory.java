/*
 * Implements a_2; get() throws a NullPointerException on each call and never returns.
 */
package com.tortario.login.domain.usecase;

import gq.a_2;

public final class CheckFirstQuestionUserUseCase_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
