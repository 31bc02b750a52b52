/*
 * Extensions on MaterialAlertDialogBuilder that set a button's label and listener through the
 * builder's own setters and return the builder, so calls can chain.
 */
package com.tortario.qanda.baseapp.util

import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun MaterialAlertDialogBuilder.setNegativeButtonDefault(@StringRes messageId: Int): MaterialAlertDialogBuilder =
    setNegativeButton(messageId) { _, _ -> }


fun MaterialAlertDialogBuilder.setPositiveButtonWithCallback(
    @StringRes messageId: Int,
    callback: () -> Unit
): MaterialAlertDialogBuilder =
    setPositiveButton(messageId) { _, _ -> callback.invoke() }

/**
 * Uses the hard-coded string resource id as the label, with a callback that does nothing.
 */
fun MaterialAlertDialogBuilder.setDefaultPositiveButton(): MaterialAlertDialogBuilder =
    setPositiveButtonWithCallback(2132019655) {}
