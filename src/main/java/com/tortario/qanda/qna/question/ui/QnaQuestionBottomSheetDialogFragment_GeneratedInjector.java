/*
 * Injector interface whose single method takes no fragment argument.
 */
package com.tortario.qanda.qna.question.ui;

public interface QnaQuestionBottomSheetDialogFragment_GeneratedInjector {
    void injectQnaQuestionBottomSheetDialogFragment();
}
