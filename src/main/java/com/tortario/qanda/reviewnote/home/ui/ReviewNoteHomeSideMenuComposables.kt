/*
 * Renders the home side menu and a single note item with fixed inputs. The menu gets ten sample
 * notes, with trial on and edit mode off. The item uses a NoteUiModel built by hand.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.common.model.DummyUiModelBuilder
import com.tortario.qanda.reviewnote.common.model.NoteColor
import com.tortario.qanda.reviewnote.common.model.NoteUiModel

object ReviewNoteHomeSideMenuComposables {
    /**
     * The background comes before the padding in the chain, so the background covers the full
     * height and width while sideMenuHorizontalPadding insets the content on both sides.
     */
    val paddedSideMenuLambda: @Composable () -> Unit = {
        HomeSideMenu(
            modifier = Modifier
                .fillMaxHeight()
                .background(color = QandaTheme.colors.menuBackground)
                .padding(
                    horizontal = sideMenuHorizontalPadding
                ),
            isTrial = true,
            isEditMode = false,
            selectedNoteKey = "",
            notes = DummyUiModelBuilder.createNotes(10)
        )
    }

    /**
     * The note is marked selected, uses the argb value of NoteColor.ORANGE and has rank 499; its
     * key takes the same notes/0 form used in page keys.
     */
    val sideMenuItemLambda: @Composable () -> Unit = {
        NoteItem(
            note = NoteUiModel(
                key = "notes/0",
                title = "타이틀",
                color = NoteColor.ORANGE.argb,
                rank = 499,
                isSelected = true
            )
        )
    }
}
