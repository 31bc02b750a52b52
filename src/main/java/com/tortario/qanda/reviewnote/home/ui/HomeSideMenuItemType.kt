/*
 * Maps every note to ITEM, whatever the note holds.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteUiModel

private val HomeSideMenuItemType: (NoteUiModel) -> SideMenuItemType = { SideMenuItemType.ITEM }
