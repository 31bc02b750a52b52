/*
 * Holds a section id with an optional title and curriculum, plus an update flag. All fields can be
 * changed.
 */
package com.tortario.qanda.domain.scrapnote.model

data class ClassifiedSection(
    var id: Long,
    var title: String?,
    var curriculum: String?,
    var isUpdate: Boolean,
)
