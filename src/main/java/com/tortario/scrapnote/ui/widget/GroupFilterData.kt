/*
 * One option in GroupFilter. id is stored as the row's view tag, and title is the row text.
 */
package com.tortario.scrapnote.ui.widget

data class GroupFilterData(
    val id: Int,
    val title: String
)
