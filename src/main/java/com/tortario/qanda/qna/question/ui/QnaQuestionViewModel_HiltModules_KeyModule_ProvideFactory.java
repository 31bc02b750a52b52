/*
 * Provider whose get returns the qualified class name of QnaQuestionViewModel as a string.
 */
package com.tortario.qanda.qna.question.ui;

import gp.a_2;

public final class QnaQuestionViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.qna.question.ui.QnaQuestionViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Builds an instance when InstanceHolder is first initialized, without storing it.
            new QnaQuestionViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
