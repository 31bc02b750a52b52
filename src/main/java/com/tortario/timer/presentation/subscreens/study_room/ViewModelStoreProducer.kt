package com.tortario.timer.presentation.subscreens.study_room

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore?> {
    override fun invoke() =
        owner.value.viewModelStore
}
