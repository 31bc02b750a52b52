/*
 * Returns a copy of the cached user with only the grade replaced.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache

internal fun UserCache.editGrade(grade: Int) = copy(
    grade = grade
)
