/*
 * Closed set of submit kinds, where only Paid carries a value, an integer amount.
 */
package com.tortario.qanda.qna.question.model

sealed class SubmitType {
    object Default : SubmitType()

    object Unlimited : SubmitType()

    class Paid(
        val amount: Int
    ) : SubmitType()
}
