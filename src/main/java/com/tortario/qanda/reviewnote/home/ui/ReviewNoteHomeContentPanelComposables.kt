/*
 * Holds composable lambdas that each render one piece of the review note home UI with fixed
 * inputs: the content panel with or without pages, a header, a selection header, a page card, a
 * popup, an icon and a button. Sample notes and pages come from DummyUiModelBuilder. Each lambda
 * builds its own data every time it composes, and no state is shared between lambdas.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.data.common.util.nowDateTime
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.DummyUiModelBuilder
import com.tortario.qanda.reviewnote.common.model.NotePageUiModel
import kotlinx.collections.immutable.persistentListOf

object ReviewNoteHomeContentPanelComposables {
    /**
     * Draws the vd_more drawable at 18 dp, tinted with the theme's iconTint.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(id = R.drawable.vd_more),
            contentDescription = "",
            tint = QandaTheme.colors.iconTint
        )
    }

    /**
     * Builds ten notes and shows the first one, with the pages that createNotePages generates for
     * that same note, so the note and its pages match.
     */
    val noteContentPanelLambda: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(10)
        HomeContentPanel(
            modifier = Modifier
                .background(color = QandaTheme.colors.contentBackground),
            note = notes.first(),
            pages = DummyUiModelBuilder.createNotePages(notes.first()),
            false
        )
    }

    /**
     * Uses the same first note as the panel above but passes an empty persistentListOf for the
     * pages, which shows the panel for a note that has no pages.
     */
    val notePageContentPanelLambda: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(10)
        HomeContentPanel(
            modifier = Modifier
                .background(color = QandaTheme.colors.contentBackground),
            note = notes.first(),
            pages = persistentListOf(),
            false
        )
    }

    /**
     * With createNotes(1), notes[0] is the only note that exists.
     */
    val emptyNoteContentPanelLambda: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(1)
        DefaultHeader(notes[0], true, true, true)
    }

    val noteCardLambda: @Composable () -> Unit = {
        SelectionHeader(99, false)
    }

    /**
     * The model is built with positional arguments, so their order must follow the NotePageUiModel
     * constructor; nowDateTime() is read again on each composition.
     */
    val notePageCardLambda: @Composable () -> Unit = {
        CardItem(
            notePage = NotePageUiModel(
                "notes/0/pages/0",
                0,
                "타이틀",
                listOf("https://images.unsplash.com/photo-1593560708920-61dd98c46a4e?w=600&q=80"),
                nowDateTime(),
                false,
                null,
                null,
                true
            ),
            isWrong = true,
            isSelectionMode = true
        )
    }

    /**
     * Renders MorePopupContent with its default arguments only.
     */
    val pageCountLambda: @Composable () -> Unit = {
        MorePopupContent()
    }

    /**
     * Draws the same icon, size and tint as iconLambda.
     */
    val iconButtonLambda: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(id = R.drawable.vd_more),
            contentDescription = "",
            tint = QandaTheme.colors.iconTint
        )
    }

    /**
     * Renders FloatingButton with its default arguments.
     */
    val emptyStateLambda: @Composable () -> Unit = {
        FloatingButton()
    }
}
