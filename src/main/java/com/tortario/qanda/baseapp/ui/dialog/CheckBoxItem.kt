/*
 * Holds a checkbox's id, title and optional subtitle. The three-argument constructor leaves
 * titleRes null.
 */
package com.tortario.qanda.baseapp.ui.dialog

data class CheckBoxItem(
    var id: Int,
    var title: String,
    var subTitle: String?,
    var titleRes: Int?
) {
    constructor(id: Int, title: String, subTitle: String?) : this(id, title, subTitle, null)
}
