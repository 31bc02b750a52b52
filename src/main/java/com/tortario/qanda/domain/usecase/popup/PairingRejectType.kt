/*
 * Maps each pairing rejection reason, split by whether the student side or the parent side made
 * the request, to a string code equal to the constant's own name; fromType turns such a code back
 * into a constant.
 */
package com.tortario.qanda.domain.usecase.popup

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
         * Matching ignores case, so "parentisnotvalidbyparent" resolves to
         * ParentIsNotValidByParent; an unknown or blank string throws IllegalArgumentException
         * with no message.
         */
        fun fromType(screenName: String) =
            PairingRejectType.values().firstOrNull { it.type.equals(screenName, true) }
                ?: throw IllegalArgumentException()
    }
}
