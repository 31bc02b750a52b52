/*
 * Loads one default text and six date/time patterns from string resources, once, when the
 * Formatter is constructed. Each pattern becomes a DateTimeFormatter shared through read-only
 * properties. The context must be able to resolve these resources at construction time.
 */
package com.tortario.qanda.study.academy.home.model

import android.content.Context
import androidx.annotation.StringRes
import java.time.format.DateTimeFormatter

// The numbers are the string resource ids of the texts and date/time patterns.
internal class Formatter(private val context: Context) {
    /**
     * Thin wrapper so each property initializer reads one resource through the same context.
     */
    private fun getString2(@StringRes res: Int): String {
        return context.getString(res)
    }

    /**
     * Initializers run in declaration order during construction, so context is already assigned
     * here.
     */
    val defaultText = getString2(2132017198)

    /**
     * ofPattern with only a pattern uses the default locale and throws IllegalArgumentException on
     * an invalid pattern, which would fail construction.
     */
    val ymdFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017203))
    val ymdeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017204))
    val dayFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017205))

    val hmFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017221))
    val hmsFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017222))
    val limitFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString2(2132017208))
}
