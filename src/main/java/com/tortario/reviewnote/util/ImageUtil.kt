/*
 * Returns "review-note" for a null or empty string; otherwise the string itself.
 */
package com.tortario.reviewnote.util

fun String?.orDefaultName(): String = if (isNullOrEmpty()) "review-note" else this
