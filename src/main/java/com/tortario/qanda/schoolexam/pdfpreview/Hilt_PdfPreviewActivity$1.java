/*
 * Performs member injection for the PDF preview activity once its context is available. It fetches
 * the activity's generated component and casts it to the PDF preview injector.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_PdfPreviewActivity$1 implements OnContextAvailableListener {
  public final Hilt_PdfPreviewActivity activity;

  public Hilt_PdfPreviewActivity$1(Hilt_PdfPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Checking and then setting the flag first means a repeated callback returns without injecting
    // twice.
    if (!activity.injected) {
      activity.injected = true;
      // This cast succeeds only if the built component implements this injector interface;
      // otherwise it throws ClassCastException.
      PdfPreviewActivity_GeneratedInjector injector = (PdfPreviewActivity_GeneratedInjector) activity.generatedComponent();
      // The injector takes the activity instance whose dependencies it injects.
      PdfPreviewActivity pdfPreviewActivity = (PdfPreviewActivity) activity;
      injector.injectPdfPreviewActivity(pdfPreviewActivity);
    }
  }
}
