/*
 * Holder class grouping two empty nested classes, BindsModule and KeyModule.
 */
package com.tortario.qanda.mainV2.study.ui;

public final class StudyBizTabViewModel_HiltModules {
    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
