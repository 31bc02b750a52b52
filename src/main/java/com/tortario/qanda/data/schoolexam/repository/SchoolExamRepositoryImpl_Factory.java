/*
 * Declares a final factory class for SchoolExamRepositoryImpl that implements a_2 and its get
 * method.
 */
package com.tortario.qanda.data.schoolexam.repository;

import gq.a_2;

public final class SchoolExamRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
