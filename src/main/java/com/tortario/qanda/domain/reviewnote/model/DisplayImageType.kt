package com.tortario.qanda.domain.reviewNote.model

/**
 * Chooses which image to show: the original or the retouched one.
 */
enum class DisplayImageType {
    ORIGINAL, /*원본 이미지*/
    RETOUCH /*보정된 이미지*/
}
