/*
 * Gives each payload kind an integer code: BUY 0, UPDATE 1, CHANGE 2.
 */
package com.tortario.domain.shop.model

enum class PayloadType(val type: Int) {
    BUY(0),
    UPDATE(1),
    CHANGE(2),
    ;
}
