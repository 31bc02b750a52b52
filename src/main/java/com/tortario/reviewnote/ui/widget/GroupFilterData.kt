/*
 * Pairs a filter id with its title. GroupFilter uses ids 1 and 2.
 */
package com.tortario.reviewnote.ui.widget

data class GroupFilterData(val id: Int, val title: String)
