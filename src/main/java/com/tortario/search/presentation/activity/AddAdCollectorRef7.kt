package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import kotlin.coroutines.Continuation

private class AddAdCollectorRef7(private val activity: SearchActivity) : (AdType, Continuation<*>) -> Any? {
    /**
     * Every ad type goes to the loading fragment with null; the result is always Unit.
     */
    override fun invoke(type: AdType, continuation: Continuation<*>): Any? {

        activity.moveLoadingFragment(type, null)
        return Unit
    }
}
