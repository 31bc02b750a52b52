/*
 * Pairs an integer sourceType with one QbaseSource; both fields are read-only.
 */
package com.tortario.domain.entity.question

data class QbaseSourceInfo(
    val sourceType: Int,
    val source: QbaseSource
) {
}
