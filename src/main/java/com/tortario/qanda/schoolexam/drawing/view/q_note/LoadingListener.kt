package com.tortario.qanda.schoolexam.drawing.view.q_note

/**
 * Callback for a loading flag that also carries a transparent flag.
 */
interface LoadingListener {
    fun onLoadingChanged(loading: Boolean, transparent: Boolean)

}
