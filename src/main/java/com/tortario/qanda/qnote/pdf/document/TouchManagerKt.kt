/*
 * Holds the pixel margin, scaled by zoom, that clampScroll allows past content.
 */
package com.tortario.qanda.qnote.pdf.document

internal const val PDF_SEARCH_HEIGHT_PX = 60
