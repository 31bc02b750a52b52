/*
 * Groups two empty nested classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.mainV2.study.ui;

public final class StudyViewModel_HiltModules {

    public static final class KeyModule {
    }

    public abstract static class BindsModule {
    }
}
