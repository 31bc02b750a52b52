package com.tortario.qanda.presenetation.shop.coin.intro

import com.tortario.qanda.R

/**
 * The constructor arguments are not properties, so they cannot be read back from the constants.
 */
enum class PayMethod(codeResId: Int, index: Int, activate: Boolean) {
    CREDIT_CARD(R.string.pay_method_credit_card, 2, false),
    PARENT(R.string.pay_method_parent, 4, false)
}
