/*
 * Callbacks a host receives from the editor view: submitted LaTeX, errors and readiness.
 */
package com.tortario.qalculator.editor

interface QalculatorListener {
    fun onLatexSubmitted(latex: String)
    fun onEditorError(errorMsg: String)
    fun onReady()
}
