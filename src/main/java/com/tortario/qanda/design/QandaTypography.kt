/*
 * Holds sixteen text styles, each in its own Compose snapshot state, so one instance can be
 * changed in place by update. Composables that read a style through its getter are recomposed when
 * that style changes. copy gives an independent instance whose states start from the current
 * values. Both classes work together, for example by taking a copy as a snapshot and later
 * updating the shared instance from another typography.
 */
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
    tooltip: TextStyle,
) {
    /**
     * The constructor parameters are not properties; these private states are the only storage,
     * and the public getters below read them.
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

    private val tooltipState = mutableStateOf(tooltip)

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

    val largeTitle: TextStyle
        get() = largeTitleState.value

    val title1: TextStyle
        get() = title1State.value

    val caption2Strong: TextStyle
        get() = caption2StrongState.value

    val tooltip: TextStyle
        get() = tooltipState.value

    /**
     * Builds new states rather than sharing these, so a later update on either instance does not
     * affect the other. The TextStyle values themselves are passed by reference.
     */
    fun copy(): QandaTypography = QandaTypography(
        largeTitle,
        title1,
        title2,
        headline,
        headlineStrong,
        body,
        bodyStrong,
        subheadline,
        subheadlineStrong,
        footnote,
        footnoteStrong,
        caption1,
        caption1Strong,
        caption2,
        caption2Strong,
        tooltip,
    )

    /**
     * Takes every style from other into this instance's states.
     */
    fun update(other: QandaTypography) {
        // Each write uses mutableStateOf's default structural equality, so an unchanged style does
        // not invalidate its readers. For example, if other differs only in body, only composables
        // that read body recompose.
        largeTitleState.value = other.largeTitle
        title1State.value = other.title1
        title2State.value = other.title2
        headlineState.value = other.headline
        headlineStrongState.value = other.headlineStrong
        bodyState.value = other.body
        bodyStrongState.value = other.bodyStrong
        subheadlineState.value = other.subheadline
        subheadlineStrongState.value = other.subheadlineStrong
        footnoteState.value = other.footnote
        footnoteStrongState.value = other.footnoteStrong
        caption1State.value = other.caption1
        caption1StrongState.value = other.caption1Strong
        caption2State.value = other.caption2
        caption2StrongState.value = other.caption2Strong
        tooltipState.value = other.tooltip
    }
}
