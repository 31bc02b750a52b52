/*
 * Selects which image is displayed: the original one or the retouched one.
 */
package com.tortario.qanda.domain.scrapnote.model

enum class DisplayImageType {
    ORIGINAL,
    RETOUCH
}
