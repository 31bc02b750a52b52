/*
 * Connects keyboard button views to an editor web view. Each button either gets a quick action
 * from setQuickAction or a click listener chosen by its key type. The listener forwards the
 * button's value to the web view as a symbol, a string or a control command, and null values are
 * logged and dropped.
 */
package com.tortario.qalculator.editor

import android.content.Context
import android.util.Log
import com.tortario.qalculator.view.EditorWebView
import com.tortario.qalculator.view.KeyBoardButtonView
import com.tortario.qalculator.view.quickaction.setQuickAction

class KeyBoardController(private val context: Context, val webView: EditorWebView) {

    fun addKeyboardViews(views: Collection<KeyBoardButtonView>) {
        for (view in views) {
            addKeyboardView(view)
        }
    }

    fun addKeyboardView(view: KeyBoardButtonView) {
        setQuickAction(context, view, this)
        // If the view has a quick action after setQuickAction, it gets no click listener here.
        if (view.quickAction != null) return

        when (view.keyType) {
            "symbol" -> view.setOnClickListener { insertSymbol(view.value) }
            "string" -> view.setOnClickListener { insertString(view.value) }
            "control" -> view.setOnClickListener { doControl(view.value) }
        }
    }

    fun insertSymbol(value: String?) {
        Log.d("insertSymbol", value)
        if (value != null) {
            webView.insertSymbol(value)
        }
    }

    fun insertString(value: String?) {
        Log.d("insertString", value)
        if (value != null) {
            webView.insertString(value)
        }
    }

    fun doControl(value: String?) {
        Log.d("doControl", value)
        // Only these four control names reach the web view; any other value, including null, does
        // nothing.
        when (value) {
            "delete" -> webView.doControl(value)
            "left" -> webView.doControl(value)
            "right" -> webView.doControl(value)
            "newLine" -> webView.doControl(value)
        }
    }
}
