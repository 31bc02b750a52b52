package com.tortario.qanda.system

import r5.q_2
import r5.w_2

class SystemViewModel : w_2() {

    private val mutableLoading = q_2<Boolean>()
    /**
     * This is the same object as mutableLoading, exposed publicly.
     */
    val loading: q_2<Boolean> = mutableLoading

    companion object
}
