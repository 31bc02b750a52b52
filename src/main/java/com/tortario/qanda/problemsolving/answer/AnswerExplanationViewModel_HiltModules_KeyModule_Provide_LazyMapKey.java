/*
 * Declares nothing but KEY, a public static final int equal to zero.
 */
package com.tortario.qanda.problemsolving.answer;

public final class AnswerExplanationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int KEY = 0;
}
