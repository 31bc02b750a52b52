package com.tortario.qanda.design

import androidx.compose.ui.graphics.Color

// Brand palette. Palette0 is the primary colour; the others are the roles QandaTheme gives them.
val Palette0 = Color(0xFFFF6D00)
val Palette2 = Color(0xFFFFF0E5)
val Palette5 = Color(0xFFFF6D00)
val Palette6 = Color(0xFFFFFFFF)
val Palette7 = Color(0xFFFF6D00)
val Palette8 = Color(0xFFF5F5F5)
val Palette9 = Color(0xFF424242)
val Palette10 = Color(0xFFFB2D36)
val Palette11 = Color(0xFF0D9974)
val Palette12 = Color(0xFFFB2D36)
val Palette13 = Color(0xFFFFF5CC)
val Palette14 = Color(0xFFFF9A52)
val Palette15 = Color(0xFFFF6D00)

// Greys from the lightest (Neutral1, white) to the darkest (Neutral9).
val Neutral1 = Color(0xFFFFFFFF)
val Neutral2 = Color(0xFFF5F5F5)
val Neutral3 = Color(0xFFEEEEEE)
val Neutral4 = Color(0xFFE0E0E0)
val Neutral5 = Color(0xFFBDBDBD)
val Neutral6 = Color(0xFF9E9E9E)
val Neutral7 = Color(0xFF616161)
val Neutral8 = Color(0xFF424242)
val Neutral9 = Color(0xFF212121)

// Accent hues. Shade1 is the full colour, Shade2 a darker tone, Shade3 to Shade6 lighter tints.
val Accent1Shade1 = Color(0xFFFB2D36)
val Accent1Shade2 = Color(0xFFB3151C)
val Accent1Shade3 = Color(0xFFFED5D7)
val Accent1Shade4 = Color(0xFFFFEEEF)

val Accent2Shade1 = Color(0xFF7E53E3)
val Accent2Shade2 = Color(0xFF5A35B0)
val Accent2Shade4 = Color(0xFFF5F0FC)

val Accent3Shade1 = Color(0xFF0785F2)
val Accent3Shade2 = Color(0xFF0D36C7)
val Accent3Shade4 = Color(0xFFECF6FF)

val Accent4Shade1 = Color(0xFF0D9974)
val Accent4Shade2 = Color(0xFF0A7358)
val Accent4Shade4 = Color(0xFFECF7F4)

val Accent5Shade1 = Color(0xFFFFCC00)
val Accent5Shade2 = Color(0xFF9A5C00)
val Accent5Shade4 = Color(0xFFFFFBEB)

val Accent6Shade1 = Color(0xFFED5000)
val Accent6Shade2 = Color(0xFFB33C00)
val Accent6Shade4 = Color(0xFFFEF1EB)
val Accent6Shade5 = Color(0xFFFBDCCC)
val Accent6Shade6 = Color(0xFFF5B999)

// Border of an outlined button while it is pressed.
val BorderInteractive = Color(0xFFFF9A52)

// Review note cover colors (NoteColor), taken from the accent and neutral shades above.
val Purple = Color(0xFF7E53E3)
val Yellow = Color(0xFFFFCC00)
val Red = Color(0xFFFB2D36)
val Blue = Color(0xFF0785F2)
val Orange = Color(0xFFED5000)
val Green = Color(0xFF0D9974)
val Gray = Color(0xFF9E9E9E)
val Black = Color(0xFF212121)
