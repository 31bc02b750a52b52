/*
 * Five subject kinds, each with a code equal to the subject id SpecialtySubject maps from.
 */
package com.tortario.domain.accounts

enum class SpecialtySubjectType(val code: Int) {
    MATH(1), SCIENCE(2), SOCIETY(3), KOREAN(4), ENGLISH(5)
}
