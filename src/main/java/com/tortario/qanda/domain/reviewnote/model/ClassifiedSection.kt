/*
 * A mutable section reference with optional title and curriculum and an isUpdate flag.
 */
package com.tortario.qanda.domain.reviewNote.model

data class ClassifiedSection(
    var id: Long,
    var title: String?,
    var curriculum: String?,
    var isUpdate: Boolean
)
