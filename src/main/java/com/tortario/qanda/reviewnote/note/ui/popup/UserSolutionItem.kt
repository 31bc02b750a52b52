/*
 * Row kinds in the solution popup list: header, solution image, add button and empty placeholder.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

sealed interface UserSolutionItem {
    object Title : UserSolutionItem
    data class UserSolution(val uri: String, val saved: Boolean) : UserSolutionItem
    data class Add(val totalCount: Int) : UserSolutionItem
    object Empty : UserSolutionItem
}
