/*
 * Hilt_PdfUploadFragment casts q0's result to this type, then passes itself in.
 */
package com.tortario.scanner.ui.fragment;

public interface PdfUploadFragment_GeneratedInjector {
    void injectPdfUploadFragment(PdfUploadFragment pdfUploadFragment);
}
