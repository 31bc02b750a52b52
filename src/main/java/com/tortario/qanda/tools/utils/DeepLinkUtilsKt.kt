/*
 * Parses a deep-link string to an Int; null or non-numeric input gives -1.
 */
@file:JvmName("DeepLinkUtilsKt")

package com.tortario.qanda.tools.utils

fun checkDeeplinkStringIsNumber(str :String?) : Int
{
    return try {
        Integer.valueOf(str)
    } catch (nfe: NumberFormatException) {
        -1
    }
}
