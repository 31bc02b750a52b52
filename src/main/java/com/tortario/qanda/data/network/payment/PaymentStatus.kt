/*
 * Enumerates payment outcomes, each carrying a code string identical to its constant name.
 */
package com.tortario.qanda.data.network.payment

enum class PaymentStatus(
    val code: String
) {
    SUCCESS("SUCCESS"),
    INVALID_PAYLOAD("INVALID_PAYLOAD"),
    ALREADY_PROVIDED("ALREADY_PROVIDED"),
    VERIFICATION_FAIL("VERIFICATION_FAIL"),
    NOT_YET_PROVIDED("NOT_YET_PROVIDED")
}
