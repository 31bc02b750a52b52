/*
 * Holds two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.schoolexam.pdfpreview;

public final class PdfViewModel_HiltModules {
    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
