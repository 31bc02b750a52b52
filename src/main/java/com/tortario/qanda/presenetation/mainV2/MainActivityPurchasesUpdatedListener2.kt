/*
 * Singleton provider that returns the MainPurchasesUpdatedListener object itself on every call,
 * creating nothing new.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.main.ui.activity.MainPurchasesUpdatedListener

object MainActivityPurchasesUpdatedListener2 : () -> MainPurchasesUpdatedListener {
    override fun invoke(): MainPurchasesUpdatedListener = MainPurchasesUpdatedListener
}
