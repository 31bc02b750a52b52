/*
 * Supplies the fragment's view model factory on demand. Modes 0 and 1 both return the same
 * factory, and any other mode throws NullPointerException.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.baseV3.BaseMVVMFragment
import kotlin.jvm.internal.Lambda

class ParentFragmentLambda(private val mode: Int, private val fragment: BaseMVVMFragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.getViewModelFactory()
            1 -> fragment.getViewModelFactory()
            else -> throw NullPointerException()
        }
    }
}
