/*
 * Declares a final class that implements a_2 through its single get() method.
 */
package com.tortario.qanda.domain.teacher.usecase;

import gq.a_2;

public final class RejectTeacherUseCase_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
