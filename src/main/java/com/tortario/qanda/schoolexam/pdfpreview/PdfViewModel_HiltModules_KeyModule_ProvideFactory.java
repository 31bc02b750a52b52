/*
 * Returns the fully qualified class name of PdfViewModel as a constant String from each get call.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

import javax.inject.Provider;

public final class PdfViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public final String get() {
    return "com.tortario.qanda.schoolexam.pdfpreview.PdfViewModel";
  }

  public static final class InstanceHolder {
    static {
      // A throwaway instance is created when this holder class initializes.
      new PdfViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
