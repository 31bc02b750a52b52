/*
 * A single callback that signals the web view is ready.
 */
package com.tortario.qalculator.view

interface OnWebViewListener {

    fun ready()
}
