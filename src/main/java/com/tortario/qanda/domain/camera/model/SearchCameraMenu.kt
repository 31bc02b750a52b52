/*
 * Sealed menu variants, each passing its name up as menuName.
 */
package com.tortario.qanda.domain.camera.model

sealed class SearchCameraMenu(val menuName: String) {
    data class Single(val name: String = "search"): SearchCameraMenu(name)
    data class AISearch(val name: String): SearchCameraMenu(name)

    /**
     * Needs both the AISearch type and the exact name "AI_SEARCH", so a Single with that name
     * returns false.
     */
    fun isAISearch(): Boolean =
        this is AISearch && menuName == "AI_SEARCH"

    companion object
}
