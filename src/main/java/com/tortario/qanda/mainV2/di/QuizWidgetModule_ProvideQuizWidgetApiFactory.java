/*
 * Declares a final class that implements gq.a_2 by overriding get.
 */
package com.tortario.qanda.mainV2.di;

public final class QuizWidgetModule_ProvideQuizWidgetApiFactory implements gq.a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
