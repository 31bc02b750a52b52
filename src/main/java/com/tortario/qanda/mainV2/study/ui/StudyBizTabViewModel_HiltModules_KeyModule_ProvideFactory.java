/*
 * Provider whose get returns the fully qualified class name of StudyBizTabViewModel as a plain
 * string; InstanceHolder is empty.
 */
package com.tortario.qanda.mainV2.study.ui;

import providers.Provider;

public final class StudyBizTabViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.study.ui.StudyBizTabViewModel";
    }

    public static final class InstanceHolder {
    }
}
