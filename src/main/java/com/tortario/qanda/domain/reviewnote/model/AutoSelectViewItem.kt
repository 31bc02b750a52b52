/*
 * Pairs a nullable classified section with a flag about using it.
 */
package com.tortario.qanda.domain.reviewNote.model

data class AutoSelectViewItem(
    val section: ClassifiedSection?,
    val useClassifiedSection: Boolean
)
