/*
 * Two payment methods, each with a label resource, a numeric id and a mutable check flag.
 */
package com.tortario.qanda.shop.intro.ui

import com.tortario.qanda.R

enum class PayMethod(var nameResId:Int, var id: Int, var check: Boolean) {
    CREDIT_CARD(R.string.pay_method_credit_card, 2, false),
    PARENT(R.string.pay_method_parent, 4, false)
}
