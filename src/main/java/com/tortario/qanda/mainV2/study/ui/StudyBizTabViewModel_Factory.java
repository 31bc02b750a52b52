/*
 * Provider implementation in this package, exposing only a get method.
 */
package com.tortario.qanda.mainV2.study.ui;

import providers.Provider;

public final class StudyBizTabViewModel_Factory implements Provider {
    @Override
    public final Object get() {
        throw null;
    }
}
