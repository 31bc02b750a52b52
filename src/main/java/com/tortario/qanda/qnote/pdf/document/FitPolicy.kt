/*
 * Chooses which page dimension to fit, and Configuration defaults to BOTH.
 */
package com.tortario.qanda.qnote.pdf.document

enum class FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
