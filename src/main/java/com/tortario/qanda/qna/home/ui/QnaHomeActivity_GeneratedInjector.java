/*
 * Type that the component returned by F is cast to in order to inject the activity.
 */
package com.tortario.qanda.qna.home.ui;

public interface QnaHomeActivity_GeneratedInjector {
    void injectQnaHomeActivity(QnaHomeActivity qnaHomeActivity);
}
