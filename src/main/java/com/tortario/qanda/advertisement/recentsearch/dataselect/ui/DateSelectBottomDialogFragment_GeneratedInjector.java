package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

/**
 * Hilt_DateSelectBottomDialogFragment casts its generated component to this type for injection.
 */
public interface DateSelectBottomDialogFragment_GeneratedInjector {
  void injectDateSelectBottomDialogFragment(DateSelectBottomDialogFragment dateSelectBottomDialogFragment);
}
