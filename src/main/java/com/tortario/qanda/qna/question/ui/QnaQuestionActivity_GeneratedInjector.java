/*
 * Interface the question activity's component is cast to for injection.
 */
package com.tortario.qanda.qna.question.ui;

public interface QnaQuestionActivity_GeneratedInjector {
    void injectQnaQuestionActivity(QnaQuestionActivity qnaQuestionActivity);
}
