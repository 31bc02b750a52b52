/*
 * Injector interface; its one method takes no parameters.
 */
package com.tortario.qanda.qna.question.ui;

public interface QnaQuestionImageEditBottomSheetDialogFragment_GeneratedInjector {
    void injectQnaQuestionImageEditBottomSheetDialogFragment();
}
