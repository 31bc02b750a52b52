package com.tortario.timer.presentation.subscreens.study_room

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke() =
        fragment
}
