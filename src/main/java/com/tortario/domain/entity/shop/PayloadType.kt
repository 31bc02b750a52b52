/*
 * Three payload kinds with integer codes, which all() returns in code order.
 */
package com.tortario.domain.entity.shop

enum class PayloadType(val code: Int) {
    BUY(0), UPDATE(1), CHANGE(2);

    companion object {
        fun all() = arrayOf(BUY, UPDATE, CHANGE)
    }
}
