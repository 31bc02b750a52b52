/*
 * Result codes for purchase verification. Each constant's code string is compared with the
 * response's code field.
 */
package com.tortario.qanda.data.payment.repository

enum class PaymentStatus(val code: String) {
    SUCCESS("SUCCESS"),
    INVALID_PAYLOAD("INVALID_PAYLOAD"),
    ALREADY_PROVIDED("ALREADY_PROVIDED"),
    VERIFICATION_FAIL("VERIFICATION_FAIL"),
    NOT_YET_PROVIDED("NOT_YET_PROVIDED") // 아직 상품전달 안된 상태
}
