package com.tortario.qanda.design

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle

@Immutable
class QandaTypography(
    largeTitle: TextStyle,
    title1: TextStyle,
    title2: TextStyle,
    headline: TextStyle,
    headlineStrong: TextStyle,
    body: TextStyle,
    bodyStrong: TextStyle,
    subheadline: TextStyle,
    subheadlineStrong: TextStyle,
    footnote: TextStyle,
    footnoteStrong: TextStyle,
    caption1: TextStyle,
    caption1Strong: TextStyle,
    caption2: TextStyle,
    caption2Strong: TextStyle,
) {
    /**
     * There are no setters, so each state keeps its constructor value.
     */
    private val largeTitleState = mutableStateOf(largeTitle)

    private val title1State = mutableStateOf(title1)

    private val title2State = mutableStateOf(title2)

    private val headlineState = mutableStateOf(headline)

    private val headlineStrongState = mutableStateOf(headlineStrong)

    private val bodyState = mutableStateOf(body)

    private val bodyStrongState = mutableStateOf(bodyStrong)

    private val subheadlineState = mutableStateOf(subheadline)

    private val subheadlineStrongState = mutableStateOf(subheadlineStrong)

    private val footnoteState = mutableStateOf(footnote)

    private val footnoteStrongState = mutableStateOf(footnoteStrong)

    private val caption1State = mutableStateOf(caption1)

    private val caption1StrongState = mutableStateOf(caption1Strong)

    private val caption2State = mutableStateOf(caption2)

    private val caption2StrongState = mutableStateOf(caption2Strong)

    /**
     * Getters read state.value, so composables that read a style subscribe to its state.
     */
    val title2: TextStyle
        get() = title2State.value

    val headline: TextStyle
        get() = headlineState.value

    val headlineStrong: TextStyle
        get() = headlineStrongState.value

    val body: TextStyle
        get() = bodyState.value

    val bodyStrong: TextStyle
        get() = bodyStrongState.value

    val subheadline: TextStyle
        get() = subheadlineState.value

    val subheadlineStrong: TextStyle
        get() = subheadlineStrongState.value

    val footnote: TextStyle
        get() = footnoteState.value

    val footnoteStrong: TextStyle
        get() = footnoteStrongState.value

    val caption1: TextStyle
        get() = caption1State.value

    val caption1Strong: TextStyle
        get() = caption1StrongState.value

    val caption2: TextStyle
        get() = caption2State.value
}
