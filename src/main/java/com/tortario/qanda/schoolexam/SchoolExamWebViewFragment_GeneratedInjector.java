/*
 * Declares the one call that Hilt_SchoolExamWebViewFragment.inject makes to inject the fragment's
 * members.
 */
package com.tortario.qanda.schoolexam;

public interface SchoolExamWebViewFragment_GeneratedInjector {
  void injectFragment(SchoolExamWebViewFragment fragment);
}
