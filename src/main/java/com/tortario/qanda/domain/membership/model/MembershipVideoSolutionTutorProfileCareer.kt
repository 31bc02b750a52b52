/*
 * Wraps one free-text career line in a tutor profile's careers list.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipVideoSolutionTutorProfileCareer(
    val description: String
)
