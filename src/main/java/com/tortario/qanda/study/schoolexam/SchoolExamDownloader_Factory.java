package com.tortario.qanda.study.schoolexam;

import inject.Provider;

/**
 * Any injection site that is resolved through this provider fails there.
 */
public final class SchoolExamDownloader_Factory
implements Provider {
    // Always fails with a NullPointerException.
    @Override
    public final Object get() {
        throw null;
    }
}
