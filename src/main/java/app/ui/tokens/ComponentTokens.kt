/*
 * Gathers Material 3 shape, typography and color tokens plus two float sizes. The file-level
 * suppression allows reading the library's internal token classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.tokens

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens

object ComponentTokens {
    val cornerFullShape = ShapeKeyTokens.CornerFull
    val defaultShape = cornerFullShape

    val defaultPadding = 16f
    val smallSpacing = 6f

    val labelSmallTypography = TypographyKeyTokens.LabelSmall

    val errorColor = ColorSchemeKeyTokens.Error
}
