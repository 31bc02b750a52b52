package com.tortario.qanda.system

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SystemViewModel : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * This is the same object as mutableLoading, exposed publicly.
     */
    val loading: MutableLiveData<Boolean> = mutableLoading

    // Set by MainActivity from the screen size; screens read it as tabletState.
    val isTablet = MutableLiveData<Boolean>()
    val tabletState: LiveData<Boolean> = isTablet

    companion object
}
