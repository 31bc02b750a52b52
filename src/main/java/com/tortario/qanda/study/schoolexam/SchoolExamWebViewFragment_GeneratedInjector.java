/*
 * Declares the single callback that injects dependencies into a SchoolExamWebViewFragment.
 */
package com.tortario.qanda.study.schoolexam;

public interface SchoolExamWebViewFragment_GeneratedInjector {
    public void injectFragment(SchoolExamWebViewFragment fragment);
}
