/*
 * Declares a final factory class for SchoolGradeRepositoryImpl that implements a_2 and its get
 * method.
 */
package com.tortario.qanda.data.school.repository;

import gq.a_2;

public final class SchoolGradeRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
