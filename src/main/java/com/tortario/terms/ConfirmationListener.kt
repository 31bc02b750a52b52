package com.tortario.terms

import androidx.fragment.app.DialogFragment

/** A click on one of the under-14 confirmation's two choices; it receives the sheet or dialog shown. */
typealias ConfirmationListener = (DialogFragment) -> Unit
