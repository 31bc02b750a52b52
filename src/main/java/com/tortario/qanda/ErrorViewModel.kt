package com.tortario.qanda

import r5.ViewModel
import r5.q_2

class ErrorViewModel: ViewModel() {

    init {
        // The only setup is the q_2 call, made once when the view model is constructed.
        q_2<Any>()
    }
}
