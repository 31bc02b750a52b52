/*
 * Callbacks the free premium dialog sends its host: a confirmation from the page, and the dialog's
 * dismissal.
 */
package com.tortario.qanda.mainV2.home.ui

interface MainHomeFreePremiumDialogListener {

    fun onConfirm()

    fun onDismiss()
}
