/*
 * Maps each subject constant to a fixed integer id, one through five.
 */
package com.tortario.domain.entity.user

enum class SpecialtySubjectType(private val subjectId: Int) {
    MATH(1),
    SCIENCE(2),
    SOCIETY(3),
    KOREAN(4),
    ENGLISH(5);

    /**
     * Exposes the private id, e.g. ENGLISH returns 5.
     */
    fun getSubjectId(): Int {
        return subjectId
    }
}
