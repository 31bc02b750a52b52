package com.tortario.timer.presentation.subscreens.study_room

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    private val producer: (() -> CreationExtras)? = null

    override fun invoke() =
        producer?.invoke() ?: lazyOwner.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
