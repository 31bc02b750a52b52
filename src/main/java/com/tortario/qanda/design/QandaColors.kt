/*
 * Holds the theme's colour roles as Compose snapshot state, so a theme change can be applied to
 * the same object instead of replacing it. The constructor seeds one mutableStateOf per role, and
 * a composable that reads a role recomposes when that role is written. copy() builds a new
 * instance from the roles' current values, each with its own fresh state, so later writes to
 * either instance leave the other untouched. update(other) writes every role of other into this
 * one, and it is the only way to change a role because each setter is private. The constructor,
 * the fields, copy() and update() all list the roles in the same order, and copy() passes them by
 * position.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The theme's colour roles, in the order QandaTheme passes them. Each role is held in a state, so
 * update() recomposes only the readers of the roles that changed.
 */
@Stable
class QandaColors(
    primary: Color,
    onPrimary: Color,
    secondary: Color,
    solidBackground: Color,
    solidContent: Color,
    secondaryContent: Color,
    tertiaryBackground: Color,
    tertiaryContent: Color,
    negativeContent: Color,
    success: Color,
    error: Color,
    highlight: Color,
    snackBarAction: Color,
    cursor: Color,
    background: Color,
    surface: Color,
    onSurface: Color,
    surfaceSubtle: Color,
    disabledBackground: Color,
    textPrimary: Color,
    textSecondary: Color,
    textTertiary: Color,
    divider: Color,
    disabled: Color,
    textDisabled: Color,
    icon: Color,
    outline: Color,
    border: Color,
    rippleColor: Color,
    pressedRippleColor: Color,
    dim: Color,
    dimOnDark: Color,
    accent1Background: Color,
    accent1Content: Color,
    accent1Border: Color,
    accent1Surface: Color,
    accent1Medium: Color,
    accent1Subtle: Color,
    accent1Strong: Color,
    accent2Background: Color,
    accent2Content: Color,
    accent2Border: Color,
    accent2Surface: Color,
    accent2Subtle: Color,
    accent2Strong: Color,
    accent3Background: Color,
    accent3Content: Color,
    accent3Border: Color,
    accent3Surface: Color,
    accent3Subtle: Color,
    accent3Strong: Color,
    accent4Background: Color,
    accent4Content: Color,
    accent4Border: Color,
    accent4Surface: Color,
    accent4Subtle: Color,
    accent4Strong: Color,
    accent5Background: Color,
    accent5Content: Color,
    accent5Border: Color,
    accent5Surface: Color,
    accent5Subtle: Color,
    accent5Strong: Color,
    accent6Background: Color,
    accent6Content: Color,
    accent6Border: Color,
    accent6Surface: Color,
    accent6Subtle: Color,
    accent6Strong: Color,
    tooltipBackground: Color,
    tooltipContent: Color,
) {
    // Every role below follows one pattern: a property delegated to its own mutableStateOf, seeded
    // from the constructor parameter of the same name, readable by anyone and writable only inside
    // this class, which here means update(). Because each role has a separate state, a composable
    // that reads only primary is not invalidated when update() changes surface.
    var primary by mutableStateOf(primary)
        private set

    var onPrimary by mutableStateOf(onPrimary)
        private set

    var secondary by mutableStateOf(secondary)
        private set

    var solidBackground by mutableStateOf(solidBackground)
        private set

    var solidContent by mutableStateOf(solidContent)
        private set

    var secondaryContent by mutableStateOf(secondaryContent)
        private set

    var tertiaryBackground by mutableStateOf(tertiaryBackground)
        private set

    var tertiaryContent by mutableStateOf(tertiaryContent)
        private set

    var negativeContent by mutableStateOf(negativeContent)
        private set

    var success by mutableStateOf(success)
        private set

    var error by mutableStateOf(error)
        private set

    var highlight by mutableStateOf(highlight)
        private set

    var snackBarAction by mutableStateOf(snackBarAction)
        private set

    var cursor by mutableStateOf(cursor)
        private set

    var background by mutableStateOf(background)
        private set

    // QandaAppBarDefaults.colors() reads surface for both the container colour and the scrolled
    // container colour, so an update() that changes it recolours every app bar built with those
    // defaults.
    var surface by mutableStateOf(surface)
        private set

    var onSurface by mutableStateOf(onSurface)
        private set

    var surfaceSubtle by mutableStateOf(surfaceSubtle)
        private set

    var disabledBackground by mutableStateOf(disabledBackground)
        private set

    // QandaAppBarDefaults.colors() reads textPrimary for the navigation icon, title and action
    // colours of the app bars.
    var textPrimary by mutableStateOf(textPrimary)
        private set

    var textSecondary by mutableStateOf(textSecondary)
        private set

    var textTertiary by mutableStateOf(textTertiary)
        private set

    var divider by mutableStateOf(divider)
        private set

    var disabled by mutableStateOf(disabled)
        private set

    var textDisabled by mutableStateOf(textDisabled)
        private set

    var icon by mutableStateOf(icon)
        private set

    var outline by mutableStateOf(outline)
        private set

    var border by mutableStateOf(border)
        private set

    var rippleColor by mutableStateOf(rippleColor)
        private set

    var pressedRippleColor by mutableStateOf(pressedRippleColor)
        private set

    var dim by mutableStateOf(dim)
        private set

    var dimOnDark by mutableStateOf(dimOnDark)
        private set

    // The accent1 group has one role more than accent2 to accent6, accent1Medium; the other groups
    // share the Background, Content, Border, Surface, Subtle, Strong sequence.
    var accent1Background by mutableStateOf(accent1Background)
        private set

    var accent1Content by mutableStateOf(accent1Content)
        private set

    var accent1Border by mutableStateOf(accent1Border)
        private set

    var accent1Surface by mutableStateOf(accent1Surface)
        private set

    var accent1Medium by mutableStateOf(accent1Medium)
        private set

    var accent1Subtle by mutableStateOf(accent1Subtle)
        private set

    var accent1Strong by mutableStateOf(accent1Strong)
        private set

    // A role added to any group has to go into the constructor, a field here, copy() and update(),
    // each time at the matching position. copy() passes the values by position and every parameter
    // is a Color, so a misplaced entry still compiles and moves a colour into the wrong role.
    var accent2Background by mutableStateOf(accent2Background)
        private set

    var accent2Content by mutableStateOf(accent2Content)
        private set

    var accent2Border by mutableStateOf(accent2Border)
        private set

    var accent2Surface by mutableStateOf(accent2Surface)
        private set

    var accent2Subtle by mutableStateOf(accent2Subtle)
        private set

    var accent2Strong by mutableStateOf(accent2Strong)
        private set

    var accent3Background by mutableStateOf(accent3Background)
        private set

    var accent3Content by mutableStateOf(accent3Content)
        private set

    var accent3Border by mutableStateOf(accent3Border)
        private set

    var accent3Surface by mutableStateOf(accent3Surface)
        private set

    var accent3Subtle by mutableStateOf(accent3Subtle)
        private set

    var accent3Strong by mutableStateOf(accent3Strong)
        private set

    var accent4Background by mutableStateOf(accent4Background)
        private set

    var accent4Content by mutableStateOf(accent4Content)
        private set

    var accent4Border by mutableStateOf(accent4Border)
        private set

    var accent4Surface by mutableStateOf(accent4Surface)
        private set

    var accent4Subtle by mutableStateOf(accent4Subtle)
        private set

    var accent4Strong by mutableStateOf(accent4Strong)
        private set

    var accent5Background by mutableStateOf(accent5Background)
        private set

    var accent5Content by mutableStateOf(accent5Content)
        private set

    var accent5Border by mutableStateOf(accent5Border)
        private set

    var accent5Surface by mutableStateOf(accent5Surface)
        private set

    var accent5Subtle by mutableStateOf(accent5Subtle)
        private set

    var accent5Strong by mutableStateOf(accent5Strong)
        private set

    var accent6Background by mutableStateOf(accent6Background)
        private set

    var accent6Content by mutableStateOf(accent6Content)
        private set

    var accent6Border by mutableStateOf(accent6Border)
        private set

    var accent6Surface by mutableStateOf(accent6Surface)
        private set

    var accent6Subtle by mutableStateOf(accent6Subtle)
        private set

    var accent6Strong by mutableStateOf(accent6Strong)
        private set

    var tooltipBackground by mutableStateOf(tooltipBackground)
        private set

    // copy() reads these fields' current values, not the constructor's original arguments, so a
    // copy taken after update() carries the updated palette. Its fresh states are independent of
    // this instance.
    var tooltipContent by mutableStateOf(tooltipContent)
        private set

    fun copy(): QandaColors = QandaColors(
        primary,
        onPrimary,
        secondary,
        solidBackground,
        solidContent,
        secondaryContent,
        tertiaryBackground,
        tertiaryContent,
        negativeContent,
        success,
        error,
        highlight,
        snackBarAction,
        cursor,
        background,
        surface,
        onSurface,
        surfaceSubtle,
        disabledBackground,
        textPrimary,
        textSecondary,
        textTertiary,
        divider,
        disabled,
        textDisabled,
        icon,
        outline,
        border,
        rippleColor,
        pressedRippleColor,
        dim,
        dimOnDark,
        accent1Background,
        accent1Content,
        accent1Border,
        accent1Surface,
        accent1Medium,
        accent1Subtle,
        accent1Strong,
        accent2Background,
        accent2Content,
        accent2Border,
        accent2Surface,
        accent2Subtle,
        accent2Strong,
        accent3Background,
        accent3Content,
        accent3Border,
        accent3Surface,
        accent3Subtle,
        accent3Strong,
        accent4Background,
        accent4Content,
        accent4Border,
        accent4Surface,
        accent4Subtle,
        accent4Strong,
        accent5Background,
        accent5Content,
        accent5Border,
        accent5Surface,
        accent5Subtle,
        accent5Strong,
        accent6Background,
        accent6Content,
        accent6Border,
        accent6Surface,
        accent6Subtle,
        accent6Strong,
        tooltipBackground,
        tooltipContent,
    )

    /**
     * Takes every role from other into this instance.
     */
    fun update(other: QandaColors) {
        // Assignments go through each state's default structural equality policy: when the
        // incoming Color equals the current one, nothing is recorded and that role's readers are
        // not invalidated. For example, if other differs from this palette only in background and
        // surface, just the readers of those two roles recompose. It also means update(this), or
        // update with a fresh copy(), changes nothing.
        primary = other.primary
        onPrimary = other.onPrimary
        secondary = other.secondary
        solidBackground = other.solidBackground
        solidContent = other.solidContent
        secondaryContent = other.secondaryContent
        tertiaryBackground = other.tertiaryBackground
        tertiaryContent = other.tertiaryContent
        negativeContent = other.negativeContent
        success = other.success
        error = other.error
        highlight = other.highlight
        snackBarAction = other.snackBarAction
        cursor = other.cursor
        background = other.background
        surface = other.surface
        onSurface = other.onSurface
        surfaceSubtle = other.surfaceSubtle
        disabledBackground = other.disabledBackground
        textPrimary = other.textPrimary
        textSecondary = other.textSecondary
        textTertiary = other.textTertiary
        divider = other.divider
        disabled = other.disabled
        textDisabled = other.textDisabled
        icon = other.icon
        outline = other.outline
        border = other.border
        rippleColor = other.rippleColor
        pressedRippleColor = other.pressedRippleColor
        dim = other.dim
        dimOnDark = other.dimOnDark
        // accent1Medium is taken only here, since accent2 to accent6 have no Medium role.
        accent1Background = other.accent1Background
        accent1Content = other.accent1Content
        accent1Border = other.accent1Border
        accent1Surface = other.accent1Surface
        accent1Medium = other.accent1Medium
        accent1Subtle = other.accent1Subtle
        accent1Strong = other.accent1Strong
        accent2Background = other.accent2Background
        accent2Content = other.accent2Content
        accent2Border = other.accent2Border
        accent2Surface = other.accent2Surface
        accent2Subtle = other.accent2Subtle
        accent2Strong = other.accent2Strong
        accent3Background = other.accent3Background
        accent3Content = other.accent3Content
        accent3Border = other.accent3Border
        accent3Surface = other.accent3Surface
        accent3Subtle = other.accent3Subtle
        accent3Strong = other.accent3Strong
        accent4Background = other.accent4Background
        accent4Content = other.accent4Content
        accent4Border = other.accent4Border
        accent4Surface = other.accent4Surface
        accent4Subtle = other.accent4Subtle
        accent4Strong = other.accent4Strong
        accent5Background = other.accent5Background
        accent5Content = other.accent5Content
        accent5Border = other.accent5Border
        accent5Surface = other.accent5Surface
        accent5Subtle = other.accent5Subtle
        accent5Strong = other.accent5Strong
        accent6Background = other.accent6Background
        accent6Content = other.accent6Content
        accent6Border = other.accent6Border
        accent6Surface = other.accent6Surface
        accent6Subtle = other.accent6Subtle
        accent6Strong = other.accent6Strong
        tooltipBackground = other.tooltipBackground
        // Every role is overwritten, and nothing in this instance survives apart from values that
        // happen to equal other's. A role left out of this list would keep its old colour after a
        // theme switch while the rest change, and the compiler would not flag it.
        tooltipContent = other.tooltipContent
    }
}
