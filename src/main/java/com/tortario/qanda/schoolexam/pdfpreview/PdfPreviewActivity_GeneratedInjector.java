/*
 * Contract the activity component fulfils to inject a PDF preview activity.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

public interface PdfPreviewActivity_GeneratedInjector {
  void injectPdfPreviewActivity(PdfPreviewActivity pdfPreviewActivity);
}
