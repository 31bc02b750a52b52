package com.tortario.premium.paywall

/**
 * Zero-argument action whose every invocation throws NullPointerException.
 */
private class RegisterMembershipToStudentAction : () -> Unit {
    override fun invoke() = throw NullPointerException()
}
