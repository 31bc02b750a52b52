/*
 * Callbacks for four feedback events, plus ready inherited from OnWebViewListener.
 */
package com.tortario.qalculator.view

interface SolverListener : OnWebViewListener {

    fun feedback_positive()

    fun feedback_negative()

    fun feedback_negative_popup()

    fun feedback_negative_complete()
}
