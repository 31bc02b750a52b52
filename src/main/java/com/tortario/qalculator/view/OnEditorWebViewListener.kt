/*
 * Web view callbacks for an editor: errors, LaTeX completions and content updates.
 */
package com.tortario.qalculator.view

interface OnEditorWebViewListener : OnWebViewListener {

    fun error(errorMessage: String)

    fun completion(latexStrings: String)

    fun updateContent(content: String)
}
