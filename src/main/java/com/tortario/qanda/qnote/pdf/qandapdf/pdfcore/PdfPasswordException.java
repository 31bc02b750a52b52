package com.tortario.qanda.qnote.pdf.qandapdf.pdfcore;

import java.io.IOException;

/**
 * A subtype of IOException, so callers catching IOException also catch this one.
 */
public class PdfPasswordException extends IOException {

  /**
   * Constructs an {@code PdfPasswordException} with {@code null}
   * as its error detail message.
   */
  public PdfPasswordException() {
  }

  public PdfPasswordException(String message) {
    super(message);
  }

}
