package com.tortario.timer.presentation.subscreens.study_room

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: FragmentProducer
) : Function0<ViewModelStoreOwner> {
    override fun invoke() =
        ownerProducer.invoke() as ViewModelStoreOwner
}
