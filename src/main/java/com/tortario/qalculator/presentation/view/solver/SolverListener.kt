/*
 * Callbacks for actions on the solver page, delivered through SolverInterface: opening video or
 * concept-book items, feedback, cancelling and loading.
 */
package com.tortario.qalculator.presentation.view.solver

import com.tortario.qanda.baseapp.ui.webview.editorWebView.OnWebViewListener

interface SolverListener : OnWebViewListener {
    fun onVideoContentMore(_id: String)

    fun onVideoContent(_id: String)

    fun onConceptBookContentMore(_id: String)

    fun onConceptBookContent(_id: String)

    fun onFeedbackRequested(feedback: Boolean)

    fun onCancelWebView()

    fun onLoading()
}
