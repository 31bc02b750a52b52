/*
 * Renders a fixed string as a Material 3 text in the theme's body style; because it is a class
 * with an invoke operator, an instance can be built once and then called like a composable
 * function.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import com.tortario.qanda.design.QandaTheme

class NotePreviewTextContent(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        // The unspecified and null arguments fall back to the style, so the body typography sets
        // size, weight and color, and the text wraps freely with no line limit.
        Text(
            text = text,
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            style = QandaTheme.typography.body,
        )
    }
}
