package com.tortario.qanda.baseapp.ui.webview

interface QandaWebViewEvent {
    fun onEvent(eventName: String)
}
