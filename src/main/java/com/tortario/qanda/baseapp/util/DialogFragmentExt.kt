/*
 * Gives a DialogFragment's window, or null without a dialog.
 */
package com.tortario.qanda.baseapp.util

import android.view.Window
import androidx.fragment.app.DialogFragment

fun DialogFragment.getDialogWindow(): Window? = dialog?.window
