/*
 * Implements the no-argument function type, so an instance can be passed where a () -> Unit is
 * expected.
 */
package com.tortario.premium.web

internal class RegisterStudentAction: () -> kotlin.Unit {

    override fun invoke() {

        throw NullPointerException()
    }
}
