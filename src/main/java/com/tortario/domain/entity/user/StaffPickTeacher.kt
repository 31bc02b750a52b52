/*
 * Pairs a User with a title and a short description, all required.
 */
package com.tortario.domain.entity.user

data class StaffPickTeacher(
    var shortDescription: String,
    var teacher: User,
    var title: String
)
