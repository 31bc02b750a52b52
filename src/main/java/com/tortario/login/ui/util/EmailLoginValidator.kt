/*
 * Checks login input: a password needs six or more characters with both a digit and a non-digit,
 * so "abc123" passes and "123456" fails.
 */
package com.tortario.login.ui.util

import android.util.Patterns

object EmailLoginValidator {
    fun isValidPassword(password: String): Boolean {
        if (password.length < 6) {
            return false
        } else if (password.none { it.isDigit() }) {
            return false
        } else if (password.all { it.isDigit() }) {
            return false
        }

        return true
    }

    val emailRegex = Patterns.EMAIL_ADDRESS.toRegex()
}
