/*
 * Container holding two empty nested module classes, the abstract BindsModule and KeyModule.
 */
package com.tortario.qanda.study.main.ui;

public final class StudyViewModel_HiltModules {
    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
