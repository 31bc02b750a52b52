/*
 * Holds the text being written, exposed read-only as a LiveData view of the same object.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WriteCommunityActivityViewModel : ViewModel() {
    val textLiveData = MutableLiveData<String>()
    val readOnlyTextLiveData: LiveData<String> = textLiveData
}
