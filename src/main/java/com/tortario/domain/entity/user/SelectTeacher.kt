/*
 * Holds four required Int values; no defaults, so construction must supply each.
 */
package com.tortario.domain.entity.user

data class SelectTeacher(
    var id: Int,
    var studentId: Int,
    var teacher: Int,
    var selectType: Int
)
