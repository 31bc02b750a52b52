package com.tortario.qanda.dict.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

/**
 * The dictionary page's header: the page's title and address, its loading progress and whether a
 * page is loading (the layout binds them).
 */
class DictionaryViewModel : BaseViewModelV2() {
    private val _title = MutableLiveData<String?>()
    val title: LiveData<String?> = _title

    private val _url = MutableLiveData<String?>()
    val url: LiveData<String?> = _url

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> = _progress

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    fun setTitle(title: String?) {
        _title.value = title
    }

    fun setUrl(url: String?) {
        _url.value = url
    }

    fun setProgress(progress: Int) {
        _progress.value = progress
    }

    fun setLoading(loading: Boolean) {
        _loading.value = loading
    }
}
