/*
 * Contract for premium and ad-free screens. Purchases can go through an activity-result contract
 * keyed by a PremiumPurchaseNavigation value, or through plain Intents built from a Context.
 * Payment history and ad-free screens take nested PremiumPurchaseNavigation types.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation


interface PremiumNavigator {

    /**
     * Meant for registerForActivityResult; the Int? output means the caller must handle a missing
     * result code.
     */
    fun createPurchaseResultContract(): ActivityResultContract<PremiumPurchaseNavigation, Int?>

    fun createPremiumPurchaseIntent(context: Context, navigation: PremiumPurchaseNavigation): Intent

    /**
     * Takes the id before the host Context, the reverse of the other builders here.
     */
    fun createPremiumIntentForId(id: Long, host: Context): Intent

    fun createPremiumIntent(context: Context, source: String): Intent

    fun createPaymentHistoryIntent(
        host: Context,
        navigation: PremiumPurchaseNavigation.Premium.PaymentHistory
    ): Intent

    fun createAdFreeIntent(
        host: Context,
        entryPoint: PremiumPurchaseNavigation.AdFree.EntryPoint
    ): Intent

    /**
     * Has no members; it lets extension functions be attached as PremiumNavigator.Companion.
     */
    companion object
}
