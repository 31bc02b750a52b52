/*
 * Carries a single flag telling whether a code was judged valid.
 */
package com.tortario.qanda.domain.account.model

data class ValidateCodeModel(
    val isValid: Boolean
)
