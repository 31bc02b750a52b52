package com.tortario.qanda

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ErrorViewModel: ViewModel() {

    init {
        // The only setup is the MutableLiveData, made once when the view model is constructed.
        MutableLiveData<Any>()
    }
}
