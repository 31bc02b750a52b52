/*
 * Page events the editor view handles on top of the base web view events.
 */
package com.tortario.qalculator.editor

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

interface QalculatorEditorWebViewEvent : QandaWebViewEvent {
    fun onCompletion(input: String)

    fun error(errorMsg: String)

    fun onEditorReady()
}
