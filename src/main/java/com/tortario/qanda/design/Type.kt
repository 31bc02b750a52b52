/*
 * Turns font resources into Compose font families. Each public loader passes one font resource to
 * the helper. The helper returns the cached typeface at once if there is one. Otherwise it starts
 * an async load and returns the default family until the typeface arrives.
 */
package com.tortario.qanda.design

import android.annotation.SuppressLint
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat

@Composable
private fun createQandaFontFamily(
    @FontRes resId: Int,
): FontFamily {
    // This state is remembered across recompositions. The callback's write invalidates this scope
    // because the value is read below, so the cache lookup runs again on the next recomposition.
    val typefaceState = remember { mutableStateOf<Typeface?>(null) }

    val context = LocalContext.current

    @SuppressLint("RestrictedApi")
    typefaceState.value = ResourcesCompat.getCachedFont(context, resId)

    typefaceState.value?.let {
        return FontFamily(it)
    }

    // Not cached yet: load it asynchronously and use the default family until it arrives.
    @SuppressLint("RestrictedApi")
    ResourcesCompat.getFont(LocalContext.current, resId, object : ResourcesCompat.FontCallback() {
        // A failed load is ignored, and the default family stays in use.
        override fun onFontRetrievalFailed(reason: Int) = Unit

        override fun onFontRetrieved(typeface: Typeface) {
            typefaceState.value = typeface
        }
    }, null)

    return FontFamily.Default
}

@Composable
fun loadFontFamilyRegular(): FontFamily = createQandaFontFamily(R.font.pretendard_regular)

@Composable
fun loadFontFamilyMedium(): FontFamily = createQandaFontFamily(R.font.pretendard_medium)

@Composable
fun loadFontFamilyBold(): FontFamily = createQandaFontFamily(R.font.pretendard_bold)

@Composable
fun loadFontFamilySemiBold(): FontFamily = createQandaFontFamily(R.font.pretendard_semibold)
