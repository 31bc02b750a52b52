package com.tortario.timer.presentation.subscreens.study_room

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val fragment: Fragment
) : Function0<CreationExtras> {
    private val producer: (() -> CreationExtras)? = null

    override fun invoke() =
        producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
