package com.tortario.qanda.baseapp.util

import androidx.annotation.StringRes
import ye.b_2

/**
 * The listener ignores both arguments, so a click adds no action of its own.
 */
fun b_2.setNegativeButtonDefault(@StringRes messageId: Int): b_2 =
    setNegativeButton(messageId) { _, _ -> }


fun b_2.setPositiveButtonWithCallback(
    @StringRes messageId: Int,
    callback: () -> Unit
): b_2 =
    setPositiveButton(messageId) { _, _ -> callback.invoke() }

fun b_2.setDefaultPositiveButton(): b_2 =
    setPositiveButtonWithCallback(2132019655) {}
