package com.tortario.qanda.qna.question.ui;

/**
 * Holder class for two nested classes, KeyModule and BindsModule, both empty.
 */
public final class QnaQuestionViewModel_HiltModules {
    public static final class KeyModule {
    }

    public abstract static class BindsModule {
    }
}
