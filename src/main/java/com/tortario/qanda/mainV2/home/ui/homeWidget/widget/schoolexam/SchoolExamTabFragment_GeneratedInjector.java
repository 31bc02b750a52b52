/*
 * Injection callback with no argument, called once during attach handling.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam;

public interface SchoolExamTabFragment_GeneratedInjector {
    void injectSchoolExamTabFragment();
}
