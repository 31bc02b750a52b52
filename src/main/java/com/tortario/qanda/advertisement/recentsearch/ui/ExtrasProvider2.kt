package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider2(
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras)? = null
    /**
     * When no producer is set, the owner's default creation extras are used instead.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
