/*
 * Mutable data holder pairing a selectedItem Long with a title.
 */
package com.tortario.reviewnote.ui.fragment.setting

data class NoteSettingCache(
    var selectedItem: Long,
    var title: String
)
