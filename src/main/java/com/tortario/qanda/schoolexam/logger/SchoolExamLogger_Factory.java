/*
 * Implements javax.inject Provider typed to SchoolExamLogger, with no constructor dependencies
 * declared.
 */
package com.tortario.qanda.schoolexam.logger;

import javax.inject.Provider;

public final class SchoolExamLogger_Factory implements Provider<SchoolExamLogger> {
    @Override
    public final SchoolExamLogger get() {
        throw null;
    }
}
