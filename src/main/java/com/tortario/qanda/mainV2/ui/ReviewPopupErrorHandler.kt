package com.tortario.qanda.mainV2.ui

import lw.a_2

internal class ReviewPopupErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Hands the error to a_2.a.d; nothing is rethrown from here.
        a_2.a.d(error)
    }
}
