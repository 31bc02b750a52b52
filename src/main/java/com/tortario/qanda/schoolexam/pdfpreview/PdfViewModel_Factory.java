/*
 * Implements javax.inject Provider typed to PdfViewModel, with only the default constructor.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

import javax.inject.Provider;

public final class PdfViewModel_Factory implements Provider<PdfViewModel> {
  @Override
  public final PdfViewModel get() {
    throw null;
  }
}
