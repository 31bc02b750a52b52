/*
 * Mutable holder pairing a selected item's Long id with a title.
 */
package com.tortario.scrapnote.ui.fragment.setting

data class NoteSettingCache(
    var selectedItem: Long,
    var title: String,
)
