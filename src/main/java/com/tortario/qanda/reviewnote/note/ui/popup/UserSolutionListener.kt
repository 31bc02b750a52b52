/*
 * Callbacks a host receives from the solution popup: close, save, selection and per-index updates.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

/**
 * 해설 목록 팝업 - Listener
 * */
interface UserSolutionListener {
    fun onClose()
    fun onSave()
    fun onSolutionsSelected(data: List<UserSolutionItem.UserSolution>)
    fun onSolutionsUpdated(index: Int, data: List<String>)
}
