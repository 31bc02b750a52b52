/*
 * Contract of two parameterless calls, start and stop, neither returning a value.
 */
package com.tortario.qanda.mainV2.home.ui

interface AutoPageable {

    fun start()

    fun stop()
}
