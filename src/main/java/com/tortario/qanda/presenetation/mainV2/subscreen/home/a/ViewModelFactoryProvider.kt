package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import kotlin.jvm.internal.Lambda

/** Supplies the fragment's view model factory for both kinds 0 and 1. */
class ViewModelFactoryProvider(val kind: Int, val target: Any) : Lambda<Any>(0), () -> Any {

    /**
     * Both kinds return the same factory; any other kind throws NullPointerException.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> (target as MainHomeFragmentA).viewModelFactory
            1 -> (target as MainHomeFragmentA).viewModelFactory
            else -> throw NullPointerException()
        }
    }
}
