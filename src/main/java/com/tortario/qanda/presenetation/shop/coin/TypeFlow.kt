/*
 * Pairs each membership flow with an integer code, here 1 and 2.
 */
package com.tortario.qanda.presenetation.shop.coin

enum class TypeFlow(var value: Int) {
    IS_JUST_COIN_MEMBERSHIP(1),
    IS_JUST_PUNDA_MEMBERSHIP(2)
}
