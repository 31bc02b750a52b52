@file:JvmName("UserKt")

package com.tortario.qanda.domain.account.model

// A grade of 0 counts as not set.
val User.hasGrade: Boolean
    get() = grade != null && grade != 0

/**
 * False when userType is null, so a user can be neither parent nor student.
 */
val User.isParent: Boolean
    get() = userType == User.Type.PARENT

val User.isStudent: Boolean
    get() = userType == User.Type.STUDENT
