/*
 * Supplies the CreationExtras for a view model lookup: if extrasProducer is set and returns
 * non-null, that result is used; otherwise the activity's default extras are returned.
 */
package com.tortario.premium.paywall

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultViewModelCreationExtrasLambda(private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    val extrasProducer: Function0<CreationExtras?>? = null

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            producer.invoke()?.let { return it }
        }
        return activity.defaultViewModelCreationExtras
    }
}
