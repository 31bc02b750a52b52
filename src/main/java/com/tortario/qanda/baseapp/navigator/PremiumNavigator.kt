package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation

import tasks.MenuHost

interface PremiumNavigator {

    fun createPurchaseResultContract(): PremiumPurchaseResultContract

    fun createPremiumPurchaseIntent(context: Context, navigation: PremiumPurchaseNavigation): Intent

    /**
     * Takes a MenuHost instead of the Context used by createPremiumIntent.
     */
    fun createPremiumIntentForId(id: Long, host: MenuHost): Intent

    fun createPremiumIntent(context: Context, source: String): Intent

    fun createPaymentHistoryIntent(
        host: MenuHost,
        navigation: PremiumPurchaseNavigation.Premium.PaymentHistory
    ): Intent

    fun createAdFreeIntent(
        host: MenuHost,
        entryPoint: PremiumPurchaseNavigation.AdFree.EntryPoint
    ): Intent

    /**
     * An empty companion lets extension members be declared on PremiumNavigator.Companion.
     */
    companion object
}
