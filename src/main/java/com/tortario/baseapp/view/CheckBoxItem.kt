/*
 * Holds an id and a display title for one check-box entry.
 */
package com.tortario.baseapp.view

data class CheckBoxItem(
    var id: Int,
    var title: String
)
