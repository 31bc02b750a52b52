/*
 * Immutable pair of a position and its label text, compared by value.
 */
package com.tortario.qanda.design

data class RadioButtonItem(
    val position: Int,
    val text: String,
)
