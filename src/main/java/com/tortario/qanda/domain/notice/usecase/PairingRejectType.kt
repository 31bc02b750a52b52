/*
 * Maps reject-type strings to enum constants, split into student-side and parent-side variants of
 * the same pairing rejection reasons.
 */
package com.tortario.qanda.domain.notice.usecase

enum class PairingRejectType(val type: String) {
    ParentPairingAlreadyFullByStudent("ParentPairingAlreadyFullByStudent"),
    StudentPairingAlreadyFullByStudent("StudentPairingAlreadyFullByStudent"),
    StudentIsNotValidByStudent("StudentIsNotValidByStudent"),
    ParentIsNotValidByStudent("ParentIsNotValidByStudent"),
    ParingAlreadyExistByStudent("ParingAlreadyExistByStudent"),

    ParentPairingAlreadyFullByParent("ParentPairingAlreadyFullByParent"),
    StudentPairingAlreadyFullByParent("StudentPairingAlreadyFullByParent"),
    StudentIsNotValidByParent("StudentIsNotValidByParent"),
    ParentIsNotValidByParent("ParentIsNotValidByParent"),
    ParingAlreadyExistByParent("ParingAlreadyExistByParent");

    companion object {
        /**
         * Compares each constant's type string ignoring case, so "parentisnotvalidbyparent"
         * resolves to ParentIsNotValidByParent. An unmatched or empty string throws
         * IllegalArgumentException without a message, so callers must catch it or pass known
         * values.
         */
        fun fromType(screenName: String): PairingRejectType =
            values().find { it.type.equals(screenName, true) } ?: throw IllegalArgumentException()
    }
}
