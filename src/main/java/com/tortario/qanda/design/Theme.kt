/*
 * Supplies the app's own colour and typography sets to Compose content through two static
 * composition locals, alongside a default MaterialTheme. QandaTheme builds one fixed set of
 * colours and text styles on every composition and passes them to ProvideQandaColorsAndTypography.
 * That function keeps a single remembered copy of each set and pushes the latest values into it
 * with update before providing it. Reading either local outside this provider fails at once.
 */
package com.tortario.qanda.design

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Static local, so a change in the provided object itself would recompose everything under the
 * provider; the remembered snapshot below keeps that object the same across recompositions.
 */
val LocalQandaColors =
    staticCompositionLocalOf<QandaColors> {
        // The default throws rather than falling back, so any composable that reads the colours
        // without a ProvideQandaColorsAndTypography ancestor crashes with this message.
        error("No QandaColors provided")
    }

/**
 * Same rule as the colours local: no default typography, and the provided instance is meant to
 * stay the same between recompositions.
 */
val LocalQandaTypography =
    staticCompositionLocalOf<QandaTypography> {
        error("No QandaTypography provided")
    }

/**
 * Content may read LocalQandaColors and LocalQandaTypography only inside this provider.
 */
@Composable
fun ProvideQandaColorsAndTypography(
    colors: QandaColors,
    typography: QandaTypography,
    content: @Composable () -> Unit,
) {
    // remember without keys runs the copy only on the first composition; later calls with new
    // colours reuse this same instance.
    val colorsSnapshot =
        remember {
            colors.copy()
        }
    // Runs on every recomposition, passing the incoming colours to update on the kept copy, so new
    // values go through update instead of providing a new object.
    colorsSnapshot.update(colors)

    val typographySnapshot =
        remember {
            typography.copy()
        }
    typographySnapshot.update(typography)

    // Both locals are provided in one call, so content always sees the colour and typography
    // snapshots together.
    CompositionLocalProvider(
        LocalQandaColors provides colorsSnapshot,
        LocalQandaTypography provides typographySnapshot,
        content = content,
    )
}

/**
 * Builds the light palette and type scale, then wraps content in both the app's locals and
 * MaterialTheme.
 */
@Composable
fun QandaTheme(
    // Not used yet; only the light palette exists.
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Arguments are positional, so each entry's meaning comes only from its place in the
    // QandaColors constructor; inserting or reordering one shifts every value after it. Several
    // slots deliberately repeat the same colour, such as Neutral2 and Accent1Shade1.
    val colors = QandaColors(
        Palette0,
        Color.White,
        Palette2,
        Palette5,
        Palette6,
        Palette7,
        Palette8,
        Palette9,
        Palette10,
        Palette11,
        Palette12,
        Palette13,
        Palette14,
        Palette15,
        Neutral2,
        Neutral1,
        Neutral8,
        Neutral3,
        Neutral2,
        Neutral9,
        Neutral7,
        Neutral6,
        Neutral2,
        Neutral2,
        Neutral5,
        Neutral8,
        Neutral4,
        Neutral3,
        Color.Black.copy(alpha = 0.1f),
        Color.Black.copy(alpha = 0.03f),
        Color.Black.copy(alpha = 0.5f),
        Color.White.copy(alpha = 0.5f),
        Accent1Shade4,
        Accent1Shade1,
        Accent1Shade1,
        Accent1Shade4,
        Accent1Shade3,
        Accent1Shade4,
        Accent1Shade2,
        Accent2Shade4,
        Accent2Shade1,
        Accent2Shade1,
        Accent2Shade4,
        Accent2Shade4,
        Accent2Shade2,
        Accent3Shade4,
        Accent3Shade1,
        Accent3Shade1,
        Accent3Shade4,
        Accent3Shade4,
        Accent3Shade2,
        Accent4Shade4,
        Accent4Shade1,
        Accent4Shade1,
        Accent4Shade4,
        Accent4Shade4,
        Accent4Shade2,
        Accent5Shade4,
        Accent5Shade1,
        Accent5Shade1,
        Accent5Shade4,
        Accent5Shade4,
        Accent5Shade2,
        Accent6Shade4,
        Accent6Shade1,
        Accent6Shade6,
        Accent6Shade5,
        Accent6Shade4,
        Accent6Shade2,
        // Tooltips: white text on a near-black bubble.
        Neutral9,
        Color.White,
    )

    // Every style sets letterSpacing to 0 and a line height above its font size, for example 16.sp
    // text on 24.sp lines and 12.sp on 16.sp.
    val typography = QandaTypography(
        largeTitle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = loadFontFamilyBold(), lineHeight = 36.sp, letterSpacing = 0.sp),
        title1 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = loadFontFamilyBold(), lineHeight = 32.sp, letterSpacing = 0.sp),
        title2 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = loadFontFamilyBold(), lineHeight = 28.sp, letterSpacing = 0.sp),
        headline = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = loadFontFamilySemiBold(), lineHeight = 24.sp, letterSpacing = 0.sp),
        headlineStrong = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = loadFontFamilyBold(), lineHeight = 24.sp, letterSpacing = 0.sp),
        body = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = loadFontFamilyRegular(), lineHeight = 24.sp, letterSpacing = 0.sp),
        bodyStrong = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = loadFontFamilyMedium(), lineHeight = 24.sp, letterSpacing = 0.sp),
        subheadline = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = loadFontFamilyRegular(), lineHeight = 20.sp, letterSpacing = 0.sp),
        subheadlineStrong = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = loadFontFamilySemiBold(), lineHeight = 20.sp, letterSpacing = 0.sp),
        footnote = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = loadFontFamilyRegular(), lineHeight = 18.sp, letterSpacing = 0.sp),
        footnoteStrong = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = loadFontFamilySemiBold(), lineHeight = 18.sp, letterSpacing = 0.sp),
        caption1 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = loadFontFamilyRegular(), lineHeight = 16.sp, letterSpacing = 0.sp),
        caption1Strong = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = loadFontFamilySemiBold(), lineHeight = 16.sp, letterSpacing = 0.sp),
        caption2 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = loadFontFamilyMedium(), lineHeight = 16.sp, letterSpacing = 0.sp),
        caption2Strong = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = loadFontFamilyBold(), lineHeight = 16.sp, letterSpacing = 0.sp),
        tooltip = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = loadFontFamilyMedium(), lineHeight = 18.sp, letterSpacing = 0.sp)
    )

    // A new QandaColors and QandaTypography are built on each recomposition here; the provider
    // copies them into its remembered snapshots instead of providing them directly.
    ProvideQandaColorsAndTypography(
        colors = colors,
        typography = typography
    ) {
        // MaterialTheme gets only content, so Material components underneath use its default
        // colour scheme and typography, not the values above.
        MaterialTheme(content = content)
    }
}
