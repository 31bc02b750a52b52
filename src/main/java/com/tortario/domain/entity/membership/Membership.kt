/*
 * Mutable holder of a nullable code and description plus premium and unlimited flags, all four
 * passed at construction since none has a default.
 */
package com.tortario.domain.entity.membership

data class Membership(
    var code: String?,

    var description: String?,

    var isPremium: Boolean,

    var isUnlimited: Boolean
)
