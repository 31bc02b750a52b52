/*
 * A check-box entry holding an id, a title and an integer number.
 */
package com.tortario.baseapp.view

data class NumberCheckBoxItem(
    var id: Int,
    var title: String,
    var number: Int
)
