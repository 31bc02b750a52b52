/*
 * Pairs a subject id with a name; defaults allow no-argument construction.
 */
package com.tortario.domain.entity.user

data class SpecialtySubject(
    var subjectId: Int = 0,
    var subjectName: String? = null
)
