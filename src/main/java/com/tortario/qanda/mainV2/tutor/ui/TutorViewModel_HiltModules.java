/*
 * Groups two empty nested classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.mainV2.tutor.ui;

public final class TutorViewModel_HiltModules {

    public static final class KeyModule {
    }

    public abstract static class BindsModule {
    }
}
