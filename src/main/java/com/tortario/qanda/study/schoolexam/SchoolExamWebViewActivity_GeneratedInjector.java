/*
 * Declares the single callback that injects dependencies into a SchoolExamWebViewActivity.
 */
package com.tortario.qanda.study.schoolexam;

public interface SchoolExamWebViewActivity_GeneratedInjector {
    public void injectActivity(SchoolExamWebViewActivity activity);
}
